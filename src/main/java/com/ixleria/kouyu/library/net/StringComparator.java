/*
 * Orders keys with String.compareTo. NetworkManager.prepareParams uses it to sort parameters
 * before signing.
 */
package com.ixleria.kouyu.library.net;

import java.util.Comparator;

public class StringComparator implements Comparator{
    /**
     * Raw Comparator that casts both arguments to String. A non-String throws ClassCastException,
     * and a null first argument throws NullPointerException.
     */
    @Override
    public int compare(Object o1, Object o2) {

        return compareStrings((String)o1,(String)o2);
    }

    /**
     * Compares by UTF-16 code units, so "app_id" sorts before "sid", and "Sign" before "app"
     * because uppercase letters have smaller codes.
     */
    public int compareStrings(String o1,String o2)
    {
        return o1.compareTo(o2);
    }
}
