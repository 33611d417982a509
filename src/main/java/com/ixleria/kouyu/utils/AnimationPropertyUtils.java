/*
 * Builds PropertyValuesHolder objects for standard View float properties, which can be combined,
 * for example through ObjectAnimator.ofPropertyValuesHolder, to animate several properties at
 * once; each method only pairs a fixed property name with the caller's values.
 */
package com.ixleria.kouyu.utils;

import android.animation.PropertyValuesHolder;

public class AnimationPropertyUtils {

    /**
     * These names must match View setters such as setTranslationX, because the holder looks the
     * property up by name on the animated target.
     */
    private static final String TRANSLATION_X_PROPERTY = "translationX";
    private static final String TRANSLATION_Y_PROPERTY = "translationY";
    private static final String SCALE_X_PROPERTY = "scaleX";
    private static final String SCALE_Y_PROPERTY = "scaleY";
    private static final String ALPHA_PROPERTY = "alpha";
    private static final String ROTATION_PROPERTY = "rotation";



    /**
     * One value animates from the target's current value to that value; two or more values become
     * keyframes spread evenly over the duration.
     */
    public static PropertyValuesHolder createTranslationXHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                TRANSLATION_X_PROPERTY, values);
    }
    public static PropertyValuesHolder createTranslationYHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                TRANSLATION_Y_PROPERTY, values);
    }
    public static PropertyValuesHolder createScaleXHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                SCALE_X_PROPERTY, values);
    }
    public static PropertyValuesHolder createScaleYHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                SCALE_Y_PROPERTY, values);
    }
    public static PropertyValuesHolder createAlphaHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                ALPHA_PROPERTY, values);
    }
    public static PropertyValuesHolder createRotationHolder(float... values){
        return PropertyValuesHolder.ofFloat(
                ROTATION_PROPERTY, values);
    }


}
