/*
 * Shows a single-button notice whose message and button label come from the caller, in a window
 * 80% of the display wide. The short constructor keeps the layout's button label and lets the back
 * key close the dialog; the long one can replace the label and, with cancelable false, leave the
 * button as the only way out. The button calls NoticeListener.onConfirm, if a listener was given,
 * and then dismisses.
 */
package com.ixleria.kouyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import databinding.NoticeDialogBinding;

import com.ixleria.kouyu.R;

public class NoticeDialog extends Dialog {

    private NoticeDialogBinding binding;
    private String message;
    private String buttonText;
    /**
     * Defaults to true so the three-argument constructor leaves back-key dismissal on.
     */
    private boolean cancelable = true;
    private Activity activity;
    private NoticeListener listener;

    public NoticeDialog(Activity activity, String message, NoticeListener listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.listener = listener;
    }
    public NoticeDialog(Activity activity, String message,String buttonText,boolean cancelable, NoticeListener listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.buttonText=buttonText;
        this.cancelable =cancelable;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.notice_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window setWindow = getWindow();
        WindowManager.LayoutParams lp = setWindow.getAttributes();
        setWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setWindow.setAttributes(lp);
        setWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindow.setWindowAnimations(R.style.dialogWindowAnim);
        setWindow.setContentView(binding.getRoot());
        // Only switches cancellation off; a true value keeps the Dialog default, so the back key
        // dismisses without calling the listener.
        if (!cancelable)
            setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindContent();
    }

    private void bindContent() {
        // Null or empty strings keep the text defined in the layout; the same holds for the button
        // label below.
        if (!TextUtils.isEmpty(message)) {
            binding.contentText.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            binding.confirmButton.setText(buttonText);
        }
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Called once per button press, before the dialog dismisses itself.
     */
    public interface NoticeListener {
        void onConfirm();
    }
}
