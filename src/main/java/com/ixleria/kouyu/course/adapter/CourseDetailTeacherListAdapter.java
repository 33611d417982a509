/*
 * Lists a course's teachers in a RecyclerView, each row showing name, introduction and avatar.
 * createItemViewHolder looks up the row's views once, and bindItemViewHolder fills them from the
 * teacher at that position. Before loading the avatar it completes an address that lacks its
 * scheme. setTeachers refills the list given to the constructor in place, so that list must be
 * non-null and mutable.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.response.CourseDetailTeacherListResponse;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class CourseDetailTeacherListAdapter extends
        RecyclerView.Adapter<CourseDetailTeacherListAdapter.CommonCourseListViewHolder> {

    private Context context;
    /**
     * The empty list made here is replaced by the constructor argument, which is the list
     * setTeachers later clears and refills.
     */
    List<CourseDetailTeacherListResponse.ObjBean> teachers = new ArrayList<>();

    public CourseDetailTeacherListAdapter(Context context,
                                          List<CourseDetailTeacherListResponse.ObjBean> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    /**
     * Copies the new teachers into the held list instead of swapping the reference, then rebinds
     * every row.
     */
    public void setTeachers(List<CourseDetailTeacherListResponse.ObjBean> teachers) {
        this.teachers.clear();
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(
            CourseDetailTeacherListAdapter.CommonCourseListViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public CourseDetailTeacherListAdapter.CommonCourseListViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CommonCourseListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {


        final View view =
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_course_detail_teacher_list, parent, false);

        CommonCourseListViewHolder viewHolder = new CommonCourseListViewHolder(view);

        viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_item_root);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_teacher_name);
        viewHolder.introView = (TextView) view.findViewById(R.id.tv_teacher_introduce);

        return viewHolder;
    }


    /**
     * Reads the teacher at this position and writes its description and name into the row before
     * handling the avatar.
     */
    public void bindItemViewHolder(final CommonCourseListViewHolder holder, int position) {
        final CourseDetailTeacherListResponse.ObjBean teachersBean =
                teachers.get(position);

        holder.introView.setText(teachersBean.getTeacherDescription());
        holder.nameView.setText(teachersBean.getTeacherName());

        // 补全头像地址的协议头
        String teacherIco = teachersBean.getTeacherIco();
        if (teacherIco != null) {
            if (teacherIco.startsWith("http")) {
                if (!teacherIco.startsWith("http:") && !teacherIco.startsWith("https:")) {
                    teacherIco = teacherIco.replace("http", "http:");
                }
            } else {
                teacherIco = "http:" + teacherIco;
            }
        }

        // The same default head drawable is given for both drawable arguments of the loader.
        ImageLoader.loadImageSized(teacherIco, holder.imageView, R.drawable.default_head,
                R.drawable.default_head);

    }


    @Override
    public int getItemCount() {
        // Has no null check, so the constructor must receive a non-null list.
        return teachers.size();
    }


    /**
     * Its view fields are assigned by createItemViewHolder after construction.
     */
    public static class CommonCourseListViewHolder extends
            RecyclerView.ViewHolder {


        public LinearLayout rootLayout;
        public ImageView imageView;
        public TextView nameView;
        public TextView introView;


        public CommonCourseListViewHolder(View itemView) {
            super(itemView);


        }
    }
}
