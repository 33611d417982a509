/*
 * Lists course search results in a quick adapter using the layout passed to the constructor. Each
 * row shows the course name, lesson count, a lecturer label and an image. Tapping a row opens the
 * course detail screen with the course id and name.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.response.SearchCourseResponse;
import com.ixleria.kouyu.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.image.ImageLoader;

public class SearchCourseListViewAdapter extends BaseQuickAdapter<SearchCourseResponse.ObjBean, BaseViewHolder> {
    private Context context;
    List<SearchCourseResponse.ObjBean> courses = new ArrayList<>();


    public SearchCourseListViewAdapter(Context context, List<SearchCourseResponse.ObjBean> courses, int layoutResId) {
        super(layoutResId, courses);

        this.context = context;
        // Refers to the same list handed to the base adapter.
        this.courses = courses;
    }


    @Override protected void convert(BaseViewHolder baseViewHolder, SearchCourseResponse.ObjBean objBean) {
        // The base adapter calls convert for each bound row, and this hands the work to
        // bindCourse.
        bindCourse(baseViewHolder, objBean);
    } protected void bindCourse(BaseViewHolder holder, final SearchCourseResponse.ObjBean course) {



        ((TextView) holder.getView(R.id.tv_title)).setText(course.getName());

        ((TextView) holder.getView(R.id.tv_course_hour)).setText(course.getLessonAmount() + "");


        // Visibility is set on every bind, so a recycled row always shows its teacher block.
        holder.getView(R.id.ll_teacher_layout).setVisibility(android.view.View.VISIBLE);
        String teacherName = course.getTeacherName();
        // The fixed team name is used whenever StringUtils.isEmpty(teacherName) is true. Otherwise the
        // teacher's name is shown.
        holder.setText(R.id.tv_teacher_name, "讲师：" + (StringUtils.isEmpty(teacherName) ? "星辰教育名师团队" : teacherName));

        // The course's mobile image is loaded, with the default background drawable passed for
        // both drawable arguments.
        ImageLoader.loadImageWithPlaceholder(context, holder.getView(R.id.imageView), course.getMobileFile(), R.drawable.defult_bg, R.drawable.defult_bg);
        holder.getView(R.id.ll_item_root).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // No category is passed; the id is turned into a string and sent along with the
                // name.
                AppUtils.startCourseDetail(null, course.getId() + "", course.getName());

            }
        });


    }




}
