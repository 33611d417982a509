/*
 * Lets the learner pick one of two dialogue roles and then opens RecordingDialogueActivity with
 * that choice. onCreate reads the sentence list and level item from the launching intent, wires
 * the click handlers and hides the finished-choice panel. Tapping male or female sets roleCode to
 * 1 or 2 and runs animateRoleSelection, which fades out the choice panel while sliding the role
 * image from the tapped picture into place. Tapping the start text forwards roleCode and both
 * extras unchanged. A receiver registered in onCreate and unregistered in onDestroy closes this
 * screen when the finish broadcast arrives.
 */
package com.ixleria.kouyu.training.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ChooseRoleBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.training.entity.SentenceEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoleActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = ChooseRoleActivity.class.getName();
    private ChooseRoleBinding binding;
    private ImageView maleImage, femaleImage, roleImage;
    private TextView roleTitle, roleSubtitle;
    private LinearLayout chooseLayout, roleLayout;
    /**
     * Stays 0 until a role is tapped, then becomes 1 for role A (male) or 2 for role B (female).
     * It is sent as is when training starts, so starting before choosing passes 0.
     */
    private int roleCode = 0;
    private FinishReceiver finishReceiver;
    private List<SentenceEntity> sentenceEntities;
    private BaseLevelCommonItem baseLevelCommonItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_role);
        if (getIntent() != null) {
            // Both extras stay null if the launcher omitted them; this screen never reads them and
            // only passes them on.
            sentenceEntities = getIntent().getParcelableArrayListExtra("sentenceEntities");
            baseLevelCommonItem = (BaseLevelCommonItem) getIntent().getSerializableExtra("baseLevelCommonItem");
        }
        binding.backLayout.setOnClickListener(this);
        binding.layoutMale.setOnClickListener(this);
        binding.layoutFemale.setOnClickListener(this);
        maleImage = binding.ivMale;
        femaleImage = binding.ivFemale;
        roleImage = binding.ivChooseRole;
        roleTitle = binding.tvChooseRole;
        roleSubtitle = binding.tvChooseBegin;
        roleSubtitle.setOnClickListener(this);
        chooseLayout = binding.layoutChoose;
        roleLayout = binding.layoutChooseFinish;
        // INVISIBLE rather than GONE keeps the panel laid out, so roleImage already has a screen
        // position when animateRoleSelection measures it.
        roleLayout.setVisibility(View.INVISIBLE);
        // Registered here and released in onDestroy, so the screen can be closed from elsewhere
        // while it sits behind the recording screen.
        registerFinishReceiver();
    }

    /**
     * 注册finish广播
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        IntentFilter finishFilter = new IntentFilter();
        // Must match the action string compared in FinishReceiver.onReceive, or the broadcast is
        // ignored.
        finishFilter.addAction("com.ixleria.kouyu.FINISH_RECORDING_DIALOGUE_ACTION");
        registerReceiver(finishReceiver, finishFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://退出
                finish();
                break;

            case R.id.layout_male://男声
                roleTitle.setText(getString(R.string.role_a));
                roleImage.setImageResource(R.drawable.ic_male);
                roleCode = 1;
                animateRoleSelection(maleImage);
                break;

            case R.id.layout_female://女声
                roleTitle.setText(getString(R.string.role_b));
                roleImage.setImageResource(R.drawable.ic_female);
                roleCode = 2;
                animateRoleSelection(femaleImage);
                break;

            case R.id.tv_choose_begin://开始训练
                Intent intent = new Intent(ChooseRoleActivity.this, RecordingDialogueActivity.class);
                intent.putExtra("roleCode", roleCode);
                intent.putExtra("baseLevelCommonItem", baseLevelCommonItem);
                // The cast holds because the list came from getParcelableArrayListExtra, which
                // returns an ArrayList.
                intent.putParcelableArrayListExtra("sentenceEntities", (ArrayList<? extends Parcelable>) sentenceEntities);
                // This screen is not finished here; it stays on the back stack until
                // FinishReceiver closes it.
                startActivity(intent);
                break;
        }
    }

    /**
     * 选中角色后的过渡动画
     */
    private void animateRoleSelection(ImageView selectImage) {
        //第一个动画就是将不选择的部分渐渐消失
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(chooseLayout, "alpha", 1, 0);
        // Matches the 500 ms of the move-and-scale set started below, so the fade and the move end
        // together.
        alphaAnim.setDuration(500);
        alphaAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                //在动画开始之前要将衬托图片显示出来
                roleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting INVISIBLE after the fade stops the faded views from taking taps, which
                // alpha 0 alone would still deliver.
                chooseLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        alphaAnim.start();
        //角色图片从所选图片的位置水平、垂直移回原位，同时放大
        //起止坐标
        int[] locStart = new int[2];
        selectImage.getLocationOnScreen(locStart);
        int[] locEnd = new int[2];
        roleImage.getLocationOnScreen(locEnd);
        // This is the offset of the tapped image from the role image's resting spot. For example,
        // a tapped image at (100, 800) and a role image at (300, 400) give locX = -200 and locY =
        // 400. The role image then starts drawn over the tapped picture and translates back to 0.
        float locX = locStart[0] - locEnd[0];
        float locY = locStart[1] - locEnd[1];
        Log.d(logTag, "位置坐标" + ", locStart[0]=" + locStart[0] + "--locEnd[0]=" + locEnd[0] + "--locStart[1]="
                + locStart[1] + "--locEnd[1]=" + locEnd[1]);
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(roleImage, "translationX", locX, 0);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(roleImage, "translationY", locY, 0);
        // Grows from normal size to 1.3 times while it moves, and stays at 1.3 after the set ends.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(roleImage, "scaleX", 1, 1.3f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(roleImage, "scaleY", 1, 1.3f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        // The set's setDuration gives all four animators the same 500 ms, so position and size
        // change in step.
        set.playTogether(translateXAnim, translateYAnim, scaleXAnim, scaleYAnim);
        //2个文字渐显
        final AlphaAnimation titleAlpha = new AlphaAnimation(0, 1);
        titleAlpha.setDuration(300);
        final AlphaAnimation subtitleAlpha = new AlphaAnimation(0, 1);
        subtitleAlpha.setDuration(500);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                roleTitle.setVisibility(View.VISIBLE);
                // setAnimation attaches each fade so it starts on the view's next draw. The title
                // fades in over 300 ms and the subtitle over 500 ms.
                roleTitle.setAnimation(titleAlpha);
                roleSubtitle.setVisibility(View.VISIBLE);
                roleSubtitle.setAnimation(subtitleAlpha);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a null receiver so that unregisterReceiver is only called on one that was
        // created.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish action closes the screen; a null intent or any other action is
            // ignored.
            if (intent == null) return;
            if ("com.ixleria.kouyu.FINISH_RECORDING_DIALOGUE_ACTION".equals(intent.getAction())) {
                finish();
            }
        }
    }

}
