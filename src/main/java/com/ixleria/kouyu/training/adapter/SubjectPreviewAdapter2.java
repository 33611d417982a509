/*
 * Serves summary pages to a ViewPager, with each position getting its own newly inflated
 * data-bound view, which also serves as the page key. A page shows the picture when its path looks
 * like an image, a play button that reports the position to OnPreviewItemClickListener, and a
 * subject link. The link either opens the description as a listening script or expands it inline.
 * A refresh through setSummaries or notifyDataSetChanged arms pendingRefreshCount, so that
 * getItemPosition forces the pages already created to be rebuilt.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.SubjectPreviewItem2Binding;
import app.image.ImageLoader;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.CommonTextActivity;
import com.ixleria.kouyu.training.entity.SummaryEntity;

import java.util.List;

public class SubjectPreviewAdapter2 extends PagerAdapter {

    private Context context;
    private List<SummaryEntity> summaries;
    private OnPreviewItemClickListener clickListener;

    /**
     * Remaining getItemPosition calls that must answer POSITION_NONE after the latest refresh.
     */
    private int pendingRefreshCount = 0; // 正在刷新的Item数量

    public SubjectPreviewAdapter2(final Context context, List<SummaryEntity> summaries, OnPreviewItemClickListener clickListener) {
        this.context = context;
        this.summaries = summaries;
        this.clickListener = clickListener;
    }

    public void setSummaries(List<SummaryEntity> summaries) {
        this.summaries = summaries;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Armed before the super call, because the super call makes the pager ask getItemPosition
        // about each live page; with 2 summaries, the next 2 answers are POSITION_NONE.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return summaries == null ? 0 : summaries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With no parent given, the root's XML layout params are not used, and the view takes the
        // container's defaults when it is added.
        SubjectPreviewItem2Binding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.subject_preview_item_2, null, false);

        View view = binding.getRoot();
        container.addView(view);

        if (summaries == null || summaries.isEmpty()) {
            return view;
        }

        // Since getCount equals the list size, position is always in range and maps to itself; for
        // example, size 3 and position 1 give 1 % 3 = 1.
        int realPosition = getRealPosition(position);
        final SummaryEntity entity = summaries.get(realPosition);
        if (entity != null) {
            // The picture appears only for a non-empty path ending in .png, .jpg or .jpeg in any
            // letter case; both fallback images are defult_bg.
            binding.setSummary(entity);
            // 设置图片
            if ( !TextUtils.isEmpty(entity.getPicture()) && ((entity.getPicture().toLowerCase().endsWith(".png") || entity.getPicture().toLowerCase().endsWith(".jpg")) || entity.getPicture().toLowerCase().endsWith(".jpeg"))) {
                binding.pictureImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithError(context, binding.pictureImage, entity.getPicture(), R.drawable.defult_bg, R.drawable.defult_bg);
            } else {
                binding.pictureImage.setVisibility(View.GONE);
            }

            binding.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPreviewItemClick(position);
                    }
                }
            });
            binding.subjectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty description makes the tap do nothing. Sub-course type 2 starts
                    // CommonTextActivity with the description and the listening-script title; any
                    // other type shows or hides descriptionText and flips the label between
                    // take_up and show_subject_original_text.
                    if (TextUtils.isEmpty(entity.getDescription())) {
                        return;
                    }
                    if (entity.getSubCourseType() == 2) {
                        Intent intent = new Intent(context, CommonTextActivity.class);
                        intent.putExtra("content", entity.getDescription());
                        intent.putExtra("title", context.getResources().getString(R.string.listening_script));
                        context.startActivity(intent);
                    } else {
                        if (binding.descriptionText.getVisibility() == View.GONE) {
                            binding.descriptionText.setVisibility(View.VISIBLE);
                            binding.subjectText.setText(R.string.take_up);
                        } else {
                            binding.descriptionText.setVisibility(View.GONE);
                            binding.subjectText.setText(R.string.show_subject_original_text);
                        }
                    }
                }
            });
            // Pushes setSummary into the views at once so the page holds its data before it is
            // first laid out.
            binding.executePendingBindings();
        }

        return view;
    }

    /**
     * 获取真实的position
     *
     * @param position 当前坐标位置
     * @return 对应列表中的位置
     */
    private int getRealPosition(int position) {
        return summaries != null && !summaries.isEmpty() ? position % summaries.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem returned.
        container.removeView((View) object);
    }

    /**
     * 在刷新时会调用
     */
    @Override
    public int getItemPosition(Object object) {
        // With no refresh pending, the default answer keeps existing pages where they are.
        if (pendingRefreshCount > 0) { // 当刷新Item时为true
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public interface OnPreviewItemClickListener {
        void onPreviewItemClick(int position);
    }
}
