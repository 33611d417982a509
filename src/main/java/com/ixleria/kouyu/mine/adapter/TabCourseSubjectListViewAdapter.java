/*
 * List adapter that renders subject videos as rows with a title and cover image. Each row opens a
 * full-screen player for the item's video. convert casts each item and passes it to bindItem.
 * bindItem also logs the title and tries to format the input time, but by the end it hides both
 * the teacher and lesson-count views. appendItems adds items to the constructor's list and
 * redraws.
 */
package com.ixleria.kouyu.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.log.ErrorLogger;
import app.util.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.course.response.CourseSubjectResponse;
import com.ixleria.kouyu.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TabCourseSubjectListViewAdapter extends BaseQuickAdapter {

    private Context mContext;
    List<CourseSubjectResponse.ObjBean> mData = new ArrayList<>();

    public TabCourseSubjectListViewAdapter(Context context, List<CourseSubjectResponse.ObjBean> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder init, Object o) {
        bindItem(init, (CourseSubjectResponse.ObjBean) o);
    }

    /**
     * Items are added to the list given to the constructor, and the whole list is redrawn.
     */
    public void appendItems(List<CourseSubjectResponse.ObjBean> infoEntities) {
        mData.addAll(infoEntities);
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, final CourseSubjectResponse.ObjBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        LogUtils.info(TAG, item.getTitle());
        try {
            holder.setVisible(R.id.tv_teacher_name, true);
            // The input time is passed to the Date constructor and shown as year-month-day. Any
            // exception is logged and hides the field.
            holder.setText(R.id.tv_teacher_name, "时间：" + DateUtils.formatDate(new Date(item.getInputtime()), "yyyy-MM-dd"));
        } catch (Exception e) {
            ErrorLogger.logError(e);
            holder.setVisible(R.id.tv_teacher_name, false);
        }
        // Both detail rows end up hidden for subject items
        holder.setVisible(R.id.tv_teacher_name, false);
        holder.setVisible(R.id.tv_course_hour, false);

        ImageView imageView = holder.getView(R.id.imageView);
        String photo = item.getSmallPhoto();
        // A non-empty photo path without an http prefix gets the "http:" scheme prepended, so a
        // path beginning with "//" becomes a full http address. Null or empty paths are passed on
        // unchanged.
        if(StringUtils.isNotEmpty(photo) && !photo.startsWith("http")) {
            photo = "http:" + photo;
        }
        ImageLoader.loadImageWithPlaceholder(mContext, imageView, photo, R.drawable.defult_bg, R.drawable.defult_bg);
        // The final copy lets the anonymous click listener capture the adjusted photo path.
        final String photoUrl = photo;
        holder.getView(R.id.ll_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is added because the stored context may not be an
                // activity, and Android needs that flag to start an activity from a non-activity
                // context.
                Intent intent = new Intent(mContext, FullScreenPlayActivity.class);
                // The empty-string concatenation makes both extras strings, so a null video or
                // photo arrives as the text "null".
                intent.putExtra("videoUrl", item.getVideo() + "");
                intent.putExtra("imgUrl", photoUrl + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

}
