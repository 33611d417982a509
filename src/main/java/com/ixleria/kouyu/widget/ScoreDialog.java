/*
 * Shows the score_dialog layout as a two-button prompt, 80% of the display wide, with outside taps
 * ignored. The left button calls onConfirm and the right calls onCancel on the
 * ConfirmCancelListener when one is set, and either press then dismisses the dialog.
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
import android.widget.TextView;

import app.databinding.ScoreDialogBinding;

import callback.ConfirmCancelListener;

import com.ixleria.kouyu.R;

public class ScoreDialog extends Dialog {

    private ScoreDialogBinding binding;
    private TextView textView;
    private String text;
    private Activity activity;
    private ConfirmCancelListener listener;

    public ScoreDialog(Activity activity, String text, ConfirmCancelListener listener) {
        super(activity);
        this.activity = activity;
        this.text=text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.score_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window setWindow = getWindow();
        WindowManager.LayoutParams lp = setWindow.getAttributes();
        setWindow.getDecorView().setPadding(0, 0, 0, 0);
        // A 720 px wide display, for example, gives 576 px; any fractional part is dropped by the
        // cast.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setWindow.setAttributes(lp);
        setWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindow.setWindowAnimations(R.style.dialogWindowAnim);
        setWindow.setContentView(binding.getRoot());
        // The back key can still close the dialog, which skips both listener methods.
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void bindListeners() {

        binding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                   listener.onConfirm();
                }
                // Dismissal follows the callback, so a listener that opens another dialog does so
                // while this one is still up.
                dismiss();
            }
        });

        binding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

}
