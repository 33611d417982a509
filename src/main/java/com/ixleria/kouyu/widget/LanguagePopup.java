/*
 * Builds a drop-down panel offering three language rows (Chinese, English, both) and leaves the
 * choice handling to the caller, which gets each row through its getter, attaches click handlers
 * and calls close when done. The popup is sized to its content and shown under an anchor view by
 * showBelow.
 */
package com.ixleria.kouyu.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import databinding.LanguagePopupBinding;

import com.ixleria.kouyu.R;

public class LanguagePopup extends PopupWindow {

    private Activity activity;
    private final LanguagePopupBinding binding;

    public LanguagePopup(Activity context) {
        this.activity = context;
        binding = DataBindingUtil.inflate((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.language_popup, null, false);
        setContentView(binding.getRoot());
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the back key and taps outside dismiss the popup;
        // the background set below is what makes outside taps dismiss on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));

    }

    public LinearLayout getChineseLayout() {
        return binding.layoutChinese;
    }

    public LinearLayout getEnglishLayout() {
        return binding.layoutEnglish;
    }

    public LinearLayout getDoubleLanguageLayout() {
        return binding.layoutDoubleLanguage;
    }

    public void showBelow(View anchorView) {
        // From API 24 on, place the popup at the top right, just below the anchor's position in the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // With Gravity.TOP | Gravity.RIGHT, y counts from the window top: an anchor at y=120
            // that is 48 px tall puts the popup at y=168, flush with the right edge.
            showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, location[1] + anchorView.getHeight() + 0);
        } else {
            // Before API 24, the default drop-down placement lines up the popup's top-left with
            // the anchor's bottom-left.
            showAsDropDown(anchorView);
        }
    }

    public void close() {
        dismiss();
    }

}
