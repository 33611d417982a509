/*
 * Shows a two-button prompt with optional caller text, 80% of the display wide, and reports the
 * left button as onConfirm and the right as onCancel on a ConfirmCancelListener. Neither button
 * closes the dialog, so the caller decides when to close it through closeIfShowing, after whatever
 * work the press starts.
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
import android.widget.TextView;

import databinding.RecordDialogBinding;

import callback.ConfirmCancelListener;

import com.ixleria.kouyu.R;

public class RecordDialog extends Dialog {

    private RecordDialogBinding binding;
    private TextView textView;
    private String text;
    private Activity activity;
    private ConfirmCancelListener listener;

    public RecordDialog(Activity activity, String text, ConfirmCancelListener listener) {
        super(activity);
        this.activity = activity;
        this.text=text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.record_dialog, null, false);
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
        // Outside taps are ignored, but the back key still closes the dialog with no listener
        // call.
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void bindListeners() {
        // Null or empty text keeps the layout's own message.
        if (!TextUtils.isEmpty(text)) {
            binding.contentText.setText(text);
        }
        // The press only notifies; the dialog stays up until the caller closes it.
        binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                   listener.onConfirm();
                }
            }
        });

        binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Checks isShowing first, so it can be called whether or not the dialog is still visible, for
     * instance after the back key already closed it, or more than once.
     */
    public void closeIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

}
