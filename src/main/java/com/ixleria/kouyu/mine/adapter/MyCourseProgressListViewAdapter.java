/*
 * List adapter that renders course entries with title, teacher, lesson count and cover image. The
 * base adapter calls convert for each row, which casts the item and hands it to bindItem.
 * appendItems and deleteItem change the list given to the constructor and then redraw the whole
 * list. Tapping a row opens the course detail for that entry.
 */
package com.ixleria.kouyu.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyCourseProgressListViewAdapter extends BaseQuickAdapter {

    private Context mContext;
    /**
     * This holds the list passed to the constructor. Both appendItems and deleteItem mutate it and
     * then call notifyDataSetChanged.
     */
    List<CourseApplyOfDataListResponse.ObjBean> mData = new ArrayList<>();

    public MyCourseProgressListViewAdapter(Context context, List<CourseApplyOfDataListResponse.ObjBean> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder init, Object o) {
        bindItem(init, (CourseApplyOfDataListResponse.ObjBean) o);
    }

    public void appendItems(List<CourseApplyOfDataListResponse.ObjBean> infoEntities) {
        mData.addAll(infoEntities);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        if (null != mData) {
            // Positions outside 0 to size minus 1 are ignored, so deleting a stale index does
            // nothing instead of throwing.
            if (position >= 0 && position < mData.size()) {
                mData.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    protected void bindItem(BaseViewHolder holder, final CourseApplyOfDataListResponse.ObjBean item) {
        holder.setText(R.id.tv_title, item.getName());
        //讲师、时长
        String teacherName = item.getTeacherName();
        // A null or empty teacher name falls back to the default team label.
        holder.setText(R.id.tv_teacher_name, "讲师：" + (StringUtils.isEmpty(teacherName) ? "示例学堂名师团队":teacherName));
        // Concatenating with an empty string turns the lesson amount into text before it is set.
        holder.setText(R.id.tv_course_hour, "" + item.getLessonAmount());
        ImageView imageView = holder.getView(R.id.imageView);
        ImageLoader.loadImageWithPlaceholder(mContext, imageView, item.getMobileFile(), R.drawable.defult_bg, R.drawable.defult_bg);

        holder.getView(R.id.ll_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string and passed to the course detail launcher together
                // with the name.
                AppUtils.startCourseDetail(null, item.getId() + "", item.getName());
            }
        });
    }

}
