/*
 * The constructor only stores the activity and the listener; onCreate inflates the layout, sizes
 * and styles the window, and wires the two buttons. The activity is kept because the width is
 * taken from its display. The layout is set on the window after the no-title request and after the
 * window attributes.
 */
package com.ixleria.kouyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import callback.BindPhoneListener;
import databinding.BindPhoneDialogBinding;

import com.ixleria.kouyu.R;

/**
 * Asks a user without a mobile number to bind one: "go bind" notifies the listener and closes,
 * "later" only closes.
 */
public class BindPhoneDialog extends Dialog {

    private BindPhoneDialogBinding binding;
    private Activity activity;
    private BindPhoneListener listener;

    public BindPhoneDialog(Activity activity, BindPhoneListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so only the window settings below decide the dialog's size.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bind_phone_dialog, null, false);
        // The title has to be removed before content is set, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero decor padding lets the content fill the full width set next.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 80 percent of the display width, truncated. For example, 1080 px gives 864 px.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the enter and exit animation of the style to the window.
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(binding.getRoot());
        // A tap outside does not close the dialog. Back still cancels it, since setCancelable is
        // not changed.
        setCanceledOnTouchOutside(false);
        binding.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the button only closes the dialog.
                if (listener != null) {
                    listener.onBindPhone();
                }
                // The listener runs first, while the dialog is still showing.
                dismiss();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
