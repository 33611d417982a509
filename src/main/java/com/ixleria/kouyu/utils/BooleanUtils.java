/*
 * Varargs checks that stop at the first value that decides the result.
 */
package com.ixleria.kouyu.utils;

/**
 * Boolean helpers for the bindings' visibility expressions.
 */
public class BooleanUtils {

    /**
     * With no arguments the loop does not run, so the result is true.
     */
    public static boolean allTrue(boolean... values) {
        for (boolean value : values) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no arguments the result is false.
     */
    public static boolean anyTrue(boolean... values) {
        for (boolean value : values) {
            if (value) {
                return true;
            }
        }
        return false;
    }
}
