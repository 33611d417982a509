/*
 * Pages a list of summaries through a PagerAdapter, inflating a fresh data-bound page for each
 * position and using the page's root view as its key. Each page shows an optional picture, a play
 * button that reports its position to OnSummaryClickListener, and a subject link. The link either
 * opens the description in CommonTextActivity or expands it inline. setSummaries and
 * notifyDataSetChanged arm pendingRefreshCount, so getItemPosition makes the pager drop and
 * rebuild the pages already created.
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

import databinding.SubjectPreviewItemBinding;
import app.image.ImageLoader;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.CommonTextActivity;
import com.ixleria.kouyu.training.entity.SummaryEntity;

import java.util.List;

public class SubjectPreviewAdapter extends PagerAdapter {

    private Context context;
    private List<SummaryEntity> summaries;
    private OnSummaryClickListener clickListener;

    /**
     * Number of further getItemPosition calls that must answer POSITION_NONE after a refresh.
     */
    private int pendingRefreshCount = 0; // 正在刷新的Item数量

    public SubjectPreviewAdapter(final Context context, List<SummaryEntity> summaries, OnSummaryClickListener clickListener) {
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
        // Set before the super call, because the super call makes the pager query getItemPosition
        // for its live pages; with 3 summaries, the next 3 queries return POSITION_NONE.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return summaries == null ? 0 : summaries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root's XML layout params are not applied and addView
        // gives the view the container's defaults.
        SubjectPreviewItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.subject_preview_item, null, false);

        View view = binding.getRoot();
        container.addView(view);

        if (summaries == null || summaries.isEmpty()) {
            return view;
        }

        // Because getCount equals the list size, position is always below it and maps to itself;
        // for example, size 4 and position 2 give 2 % 4 = 2.
        int realPosition = getRealPosition(position);
        final SummaryEntity entity = summaries.get(realPosition);
        if (entity != null) {
            // The picture is shown only for a non-empty path ending in .png, .jpg or .jpeg,
            // compared in lower case; defult_bg is passed for both fallback images.
            binding.setSummary(entity);
            // 设置图片
            if ( !TextUtils.isEmpty(entity.getPicture()) && ((entity.getPicture().toLowerCase().endsWith(".png") || entity.getPicture().toLowerCase().endsWith(".jpg")) || entity.getPicture().toLowerCase().endsWith(".jpeg"))) {
                binding.ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithError(context, binding.ivPicture, entity.getPicture(), R.drawable.defult_bg, R.drawable.defult_bg);
            } else {
                binding.ivPicture.setVisibility(View.GONE);
            }

            binding.ivPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSummaryClick(position);
                    }
                }
            });
            binding.tvShowSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty description makes the link do nothing. Sub-course type 2 opens the
                    // text in CommonTextActivity under the listening-script title; any other type
                    // toggles the inline description and swaps the label between take_up and
                    // show_subject_original_text.
                    if (TextUtils.isEmpty(entity.getDescription())) {
                        return;
                    }
                    if (entity.getSubCourseType() == 2) {
                        Intent intent = new Intent(context, CommonTextActivity.class);
                        intent.putExtra("content", entity.getDescription());
                        intent.putExtra("title", context.getResources().getString(R.string.listening_script));
                        context.startActivity(intent);
                    } else {
                        if (binding.tvDescription.getVisibility() == View.GONE) {
                            binding.tvDescription.setVisibility(View.VISIBLE);
                            binding.tvShowSubject.setText(R.string.take_up);
                        } else {
                            binding.tvDescription.setVisibility(View.GONE);
                            binding.tvShowSubject.setText(R.string.show_subject_original_text);
                        }
                    }
                }
            });
            // Applies setSummary at once so the page holds its data before it is first laid out.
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
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * 在刷新时会调用
     */
    @Override
    public int getItemPosition(Object object) {
        // Outside a refresh the default answer is returned, which keeps existing pages in place.
        if (pendingRefreshCount > 0) { // 当刷新Item时为true
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public interface OnSummaryClickListener {
        void onSummaryClick(int position);
    }
}
