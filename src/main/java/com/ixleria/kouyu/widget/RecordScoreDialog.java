/*
 * Shows the scores of one recording (overall, pronunciation, fluency, integrity) from a
 * RecordScoreEntity and offers two buttons that each notify a ConfirmCancelListener and then
 * dismiss. showScore fills the views, first during onCreate with the constructor's entity and
 * again whenever the caller passes a new one after creation. When the owning activity is a
 * TryOnesHandActivity, every non-null showScore call also hands the score to that activity's
 * reportQuestionResult, so the result is reported once per call.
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

import app.databinding.ScoreDialog2Binding;

import callback.ConfirmCancelListener;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.TryOnesHandActivity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;

public class RecordScoreDialog extends Dialog {

    private ScoreDialog2Binding binding;
    private RecordScoreEntity score;
    private Activity activity;
    private ConfirmCancelListener listener;

    public RecordScoreDialog(Activity activity, RecordScoreEntity score, ConfirmCancelListener listener) {
        super(activity);
        this.activity = activity;
        this.score=score;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.score_dialog_2, null, false);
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
        // Outside taps are ignored; the back key still dismisses without calling either listener
        // method.
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void bindListeners() {
        showScore(score);
        binding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                   listener.onConfirm();
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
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

    /**
     * Needs the binding created in onCreate. A null score changes no view and reports nothing.
     */
    public void showScore(RecordScoreEntity score) {
        if(score!=null){
            if(activity instanceof TryOnesHandActivity){
                ((TryOnesHandActivity) activity).reportQuestionResult(score);
            }
            binding.totalScoreText.setText("总分：" + score.getOverall());
            // The pron value fills the accuracy view; concatenating with an empty string turns
            // each number into text.
            binding.accuracyText.setText(score.getPron() + "");
            binding.fluencyText.setText(score.getFluency() + "");
            binding.integrityText.setText(score.getIntegrity() + "");
        }

    }

}
