/*
 * Binds course entries into a BaseQuickAdapter list whose row layout is chosen by the caller. Each
 * row shows a title, teacher, lesson count and cover image, and a tap opens the course detail with
 * the adapter's category id. setData replaces the contents in place and redraws. A no-content view
 * is registered as the empty view.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.utils.AppUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommonCourseListViewAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * The same list object passed to the constructor and to the base class. setData changes it in
     * place instead of assigning a new list.
     */
    List<CourseApplyOfDataListResponse.ObjBean> dataList = new ArrayList<>();
    private String categoryId;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw base type hands items over as Object, so each one is cast to a course entry
        // here.
        convertItem(helper, (CourseApplyOfDataListResponse.ObjBean) item);
    }

    public CommonCourseListViewAdapter(Context context, String categoryId, List<CourseApplyOfDataListResponse.ObjBean> dataList, int layoutId) {
        super(layoutId, dataList);
        this.context = context;
        this.categoryId = categoryId;
        this.dataList = dataList;

        // Inflated with the application context rather than the context passed in.
        View emptyView = View.inflate(KouYuApplication.getInstance().getApplicationContext(), R.layout.layout_no_content, null);
        setEmptyView(emptyView);
    }

    /**
     * 设置新的数据
     */
    public void setData(List<CourseApplyOfDataListResponse.ObjBean> dataList) {
        // A copy is taken before clearing, so passing this adapter's own list keeps its items.
        List<CourseApplyOfDataListResponse.ObjBean> newData = new ArrayList<>(dataList);
        this.dataList.clear();
        this.dataList.addAll(newData);
        notifyDataSetChanged();
    }


    protected void convertItem(BaseViewHolder baseViewHolder, final CourseApplyOfDataListResponse.ObjBean item) {

        baseViewHolder.setText(R.id.tv_title, item.getName());
        String teacherName = item.getTeacherName();
        // A null or empty teacher name falls back to a fixed team label.
        baseViewHolder.setText(R.id.tv_teacher_name, "讲师：" + (StringUtils.isEmpty(teacherName) ? "新东方在线名师团队" : teacherName));
        // Appending an empty string turns the count into text, so setText gets a String and does
        // not treat the int as a resource id.
        baseViewHolder.setText(R.id.tv_course_hour, item.getLessonAmount() + "");
        ImageLoader.loadImageWithPlaceholder(context, baseViewHolder.getView(R.id.imageView), item.getMobileFile(), R.drawable.defult_bg, R.drawable.defult_bg);
        // The listener is replaced on every bind, so a recycled row opens the course it now shows.
        baseViewHolder.getView(R.id.ll_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动课程详情
                AppUtils.startCourseDetail(categoryId, item.getId() + "", item.getName());
            }
        });
    }

}
