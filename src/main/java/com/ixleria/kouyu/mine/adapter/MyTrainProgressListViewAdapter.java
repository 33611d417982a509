/*
 * List adapter that renders training entries the same way as the course adapter: title, teacher,
 * lesson count and cover image. convert casts each item and passes it to bindItem. Unlike the
 * course adapter, a tap chooses its destination from the item's list style. Style 7 opens course
 * detail with fromType 2, and style 6 opens the oral detail screen with a ProductEntity. Any other
 * style starts nothing.
 */
package com.ixleria.kouyu.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.training.activity.CetOralDetailActivity;
import com.ixleria.kouyu.training.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyTrainProgressListViewAdapter extends BaseQuickAdapter {

    private Context mContext;
    List<CourseApplyOfDataListResponse.ObjBean> mData = new ArrayList<>();

    public MyTrainProgressListViewAdapter(Context context, List<CourseApplyOfDataListResponse.ObjBean> data, int layoutResId) {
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

    /**
     * Out-of-range positions are ignored, and a valid removal redraws the whole list.
     */
    public void deleteItem(int position) {
        if (null != mData) {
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
        holder.setText(R.id.tv_course_hour, "" + item.getLessonAmount());
        ImageView imageView = holder.getView(R.id.imageView);
        ImageLoader.loadImageWithPlaceholder(mContext, imageView, item.getMobileFile(), R.drawable.defult_bg, R.drawable.defult_bg);

        holder.getView(R.id.ll_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item != null) {
                    // The intent stays null for list styles other than 6 and 7, and the check at
                    // the end then skips starting an activity.
                    Intent intent = null;
                    if(item.getListStyle() == 7) {
                        // Course-style entries pass the id as a string, along with the name and a
                        // fromType of 2.
                        intent = new Intent(v.getContext(), CourseDetailActivity.class);
                        intent.putExtra("courseId", item.getId() + "");
                        intent.putExtra("name", item.getName());
                        intent.putExtra("fromType", 2);
                    }else if(item.getListStyle() == 6) {
                        intent = new Intent(v.getContext(), CetOralDetailActivity.class);
                        ProductEntity productEntity = new ProductEntity();
                        // An empty id leaves the entity's id unset. Otherwise the string id is
                        // parsed to the int that ProductEntity stores.
                        if(!TextUtils.isEmpty(item.getId())){
                            productEntity.setId(Integer.parseInt(item.getId()));
                        }
                        productEntity.setName(item.getName());
                        // The whole entity is placed in the intent, together with fromPage 1, for
                        // the oral detail screen.
                        intent.putExtra("productEntity", productEntity);
                        intent.putExtra("fromPage", 1);
                    }

                    if(intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

}
