/*
 * Shows course subjects in a quick-adapter list using the layout passed to the constructor. Each
 * row shows a title, a lecturer label, a small photo, and opens the course detail when tapped. A
 * "no content" layout is set as the adapter's empty view. setSubjects refills the same list the
 * base adapter displays.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.course.response.CourseSubjectResponse;
import com.ixleria.kouyu.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.image.ImageLoader;

public class CourseSubjectAdapter extends BaseQuickAdapter<CourseSubjectResponse.ObjBean, BaseViewHolder> {
    private Context context;
    List<CourseSubjectResponse.ObjBean> subjects = new ArrayList<>();


    public CourseSubjectAdapter(Context context,
            List<CourseSubjectResponse.ObjBean> subjects, int layoutResId) {
        super(layoutResId, subjects);
        this.context = context;
        // Points at the same list handed to the base adapter, so setSubjects edits the displayed
        // data in place before notifying.
        this.subjects = subjects;

        // The empty view is inflated with the application context and no parent.
        setEmptyView(View.inflate(KouYuApplication.getInstance().getApplicationContext(), R.layout.layout_no_content, null));
    }

    public void setSubjects(List<CourseSubjectResponse.ObjBean> subjects) {
        this.subjects.clear();
        this.subjects.addAll(subjects);
        notifyDataSetChanged();
    }


    /**
     * The base adapter calls convert once per bound row with that row's item, and this hands the
     * work to bindSubject.
     */
    @Override protected void convert(BaseViewHolder baseViewHolder, CourseSubjectResponse.ObjBean objBean) {
        bindSubject(baseViewHolder, objBean);
    } protected void bindSubject(BaseViewHolder holder, final CourseSubjectResponse.ObjBean subject) {



        holder.setText(R.id.tv_title, subject.getTitle());

        String teacherName = subject.getTeacherName();
        // The fixed team name is used whenever StringUtils.isEmpty(teacherName) is true. Otherwise
        // the lecturer is shown.
        holder.setText(R.id.tv_teacher_name, "讲师：" + (StringUtils.isEmpty(teacherName) ? "星辰教育名师团队" : teacherName));

        // The small photo is loaded into the row image, with the default background drawable
        // passed for both drawable arguments.
        ImageLoader.loadImageWithPlaceholder(context, holder.getView(R.id.imageView), subject.getSmallPhoto(), R.drawable.defult_bg, R.drawable.defult_bg);
        holder.getView(R.id.ll_item_root).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Only the subject id, turned into a string, is passed to the detail screen; the
                // category and name are null.
                AppUtils.startCourseDetail(null, subject.getId() + "", null);

            }
        });


    }




}
