/*
 * Shows a stored best result in a popup 80% of the display wide: the total score plus accuracy,
 * fluency and completeness values from a BestHistoryEntity, with one continue button. onCreate
 * sizes and styles the window, then wires the button and fills the score views, so the binding
 * exists only once the dialog has been created. Pressing continue notifies the BindPhoneListener,
 * if one was given, and then dismisses.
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

import databinding.HistoryBestDialogBinding;

import callback.BindPhoneListener;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;

public class BestHistoryDialog extends Dialog {

    private HistoryBestDialogBinding binding;
    /**
     * May be null, in which case the score views keep whatever text the layout defines.
     */
    private BestHistoryEntity history;
    private Activity activity;
    private BindPhoneListener listener;

    public BestHistoryDialog(Activity activity,BestHistoryEntity history, BindPhoneListener listener) {
        super(activity);
        this.activity = activity;
        this.history=history;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.history_best_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window setWindow = getWindow();
        WindowManager.LayoutParams lp = setWindow.getAttributes();
        setWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Width is 80% of the display width, truncated by the cast: a 1080 px wide display gives
        // 864 px, and 1081 px gives 864.8, which becomes 864.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setWindow.setAttributes(lp);
        setWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindow.setWindowAnimations(R.style.dialogWindowAnim);
        setWindow.setContentView(binding.getRoot());
        // Touches outside do not close the dialog, but the back key still can, since cancelable
        // keeps its default, and that path does not call the listener.
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void bindListeners() {
        showScores();
        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });

    }

    /**
     * Must run after onCreate, because the binding is created there; concatenating each getter's
     * value with an empty string turns it into text for setText.
     */
    public void showScores() {
        if(history!=null){

            binding.tvTotalScore.setText("总分："+history.getTotalScore());
            binding.tvAccuracy.setText(history.getAccurate()+"");
            binding.tvFluency.setText(history.getFluent()+"");
            binding.tvIntegrity.setText(history.getComplete()+"");
        }
    }
}
