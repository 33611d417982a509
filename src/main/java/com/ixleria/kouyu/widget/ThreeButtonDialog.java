/*
 * Presents three choices (again, continue, exit) in a window 80% of the display wide that neither
 * the back key nor outside taps can close. Each button calls the matching ThreeButtonListener
 * method and leaves the dialog open, so the caller must close it with closeIfShowing once it has
 * handled the choice.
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

import databinding.DialogueDialogBinding;

import com.ixleria.kouyu.R;

public class ThreeButtonDialog extends Dialog {

    private DialogueDialogBinding binding;
    private Activity activity;
    private ThreeButtonListener listener;

    public ThreeButtonDialog(Activity activity, ThreeButtonListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialogue_dialog, null, false);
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
        // With both cancel paths off, the buttons and closeIfShowing are the only way this dialog
        // goes away.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void bindListeners() {
        // With a null listener the presses do nothing, and the dialog stays open either way.
        binding.againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirstButton();
                }
            }
        });

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondButton();
                }
            }
        });

        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThirdButton();
                }
            }
        });
    }

    /**
     * The isShowing check turns a repeated or late call into a no-op.
     */
    public void closeIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The methods map to againButton, continueButton and exitButton in that order, one call per
     * press.
     */
    public interface ThreeButtonListener {
        void onFirstButton();

        void onSecondButton();

        void onThirdButton();
    }
}
