/*
 * Square cell that shows one consonant's StructureInfo through data binding. When tapped inside
 * CategoryPronunciationActivity, it asks that activity to save the item's status and, once the
 * activity calls back, opens PracticeActivity for the item. setStructureInfo must be called first,
 * because the click handler ignores taps while no info is set.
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

import databinding.ConsonantPhoneticItemLayoutBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.entity.StructureInfo;

public class ConsonantPhoneticItem extends LinearLayout {
    private ConsonantPhoneticItemLayoutBinding binding;
    /**
     * Set only by setStructureInfo and null until then, so taps before that call do nothing.
     */
    private StructureInfo structureInfo;

    public ConsonantPhoneticItem(Context context) {
        this(context,null);
    }

    public ConsonantPhoneticItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ConsonantPhoneticItem(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.consonant_phonetic_item_layout, this, true);

        binding.nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The selected state is set before the save request and is not cleared in this
                // class, so the cell stays highlighted.
                if(structureInfo != null) {
                    binding.nameText.setSelected(true);
                    // Navigation happens only when the view's context is that activity itself; any
                    // other context, such as a wrapper, gets only the highlight.
                    if(context instanceof CategoryPronunciationActivity) {
                        ((CategoryPronunciationActivity)context).saveStructureInfoStatus(structureInfo, new CategoryPronunciationActivity.StructureInfoCallback() {
                            @Override
                            public void onStructureInfoLoaded(StructureInfo info) {
                                final Intent intent = new Intent(view.getContext(), PracticeActivity.class);
                                // Sends the field, not the callback's info argument; the cast
                                // requires StructureInfo to implement Parcelable.
                                intent.putExtra("structureInfo", (Parcelable) ConsonantPhoneticItem.this.structureInfo);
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
        // Replaces the height spec with an exact size equal to the available width, so a cell 120
        // px wide is measured 120 px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setStructureInfo(StructureInfo structureInfo){
        this.structureInfo = structureInfo;
        binding.setStructureInfo(structureInfo);
    }
}
