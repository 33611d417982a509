/*
 * Static helpers that reach the soft keyboard through the InputMethodManager system service of the
 * given context; nothing is kept between calls, so each method fetches the manager again.
 */
package com.ixleria.kouyu.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {


    public static boolean isKeyboardActive(Context context) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputManager.isActive();
    }
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS leaves
        // up a keyboard that was forced open with SHOW_FORCED.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity){
            InputMethodManager imm= (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            // Nothing holds the keyboard when no view has focus.
            if (focus != null) {
                // The focused view's window token tells the manager which window's keyboard to
                // close.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    }

}
