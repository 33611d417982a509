/*
 * Square cell that shows one vowel's StructureInfo through data binding. A tap inside
 * CategoryPronunciationActivity asks that activity to save the item's status, and the activity's
 * callback then opens PracticeActivity with the item. Until setStructureInfo has been called, taps
 * are ignored.
 */
package com.ixleria.kouyu.training.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import databinding.VowelPhoneticItemLayoutBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.entity.StructureInfo;

public class VowelPhoneticItem extends LinearLayout {
    private static final String TAG = VowelPhoneticItem.class.getName();

    private VowelPhoneticItemLayoutBinding binding;
    /**
     * Assigned only in setStructureInfo; while null, the click handler does nothing.
     */
    private StructureInfo structureInfo;

    public VowelPhoneticItem(Context context) {
        this(context, null);
    }

    public VowelPhoneticItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VowelPhoneticItem(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vowel_phonetic_item_layout, this, true);

        binding.mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The highlight is applied before the save request and is not reset in this class.
                if (structureInfo != null) {
                    binding.mText.setSelected(true);
                    // Any context other than the activity itself, for example a wrapper, stops the
                    // flow after the highlight.
                    if(context instanceof CategoryPronunciationActivity) {
                        ((CategoryPronunciationActivity)context).saveStructureInfoStatus(structureInfo, new CategoryPronunciationActivity.StructureInfoCallback() {
                            @Override
                            public void onStructureInfoLoaded(StructureInfo info) {
                                final Intent intent = new Intent(view.getContext(), PracticeActivity.class);
                                // Passes the field rather than the callback's info parameter; the
                                // cast requires StructureInfo to be Parcelable.
                                intent.putExtra("structureInfo", (Parcelable) VowelPhoneticItem.this.structureInfo);
                                intent.putExtra("practiceType", 1);
                                intent.putExtra("fromType",1);
                                view.getContext().startActivity(intent);
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly the measured width, so a 150 px wide cell becomes 150 px
        // tall regardless of the layout's own height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setStructureInfo(StructureInfo structureInfo) {
        this.structureInfo = structureInfo;
        binding.setInfo(structureInfo);
    }
}
