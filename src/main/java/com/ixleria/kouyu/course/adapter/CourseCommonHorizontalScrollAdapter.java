/*
 * Lays out a strip of course tiles using the same item layout as the other scroll adapters, but
 * binds no data from its list. The list only sets the item count. Every tile shows the default
 * background image, and a tap calls the course-detail starter with all three arguments null.
 * updateData ignores its argument and only asks for a rebind.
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
import com.ixleria.kouyu.utils.AppUtils;

import app.image.ImageLoader;

import java.util.List;

public class CourseCommonHorizontalScrollAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CourseCommonHorizontalScrollViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Only its size is read, in getItemCount; a null list counts as zero items.
     */
    private List<String> items;

    public void updateData(List<String> items) {
        notifyDataSetChanged();
    }

    private Context context;

    public CourseCommonHorizontalScrollAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public CourseCommonHorizontalScrollViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_1, parent, false);
        CourseCommonHorizontalScrollViewHolder viewHolder = new CourseCommonHorizontalScrollViewHolder(view);

        // The title view is held here, but binding leaves its text as inflated.
        viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_item_root);
        viewHolder.icon = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_title);

        return viewHolder;
    }

    public void bindViewHolder(CourseCommonHorizontalScrollViewHolder holder, int position) {
        //设置数据
        ImageLoader.loadResourceImage(context, holder.icon, R.drawable.defult_bg, R.drawable.defult_bg, R.drawable.defult_bg);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //启动课程详情
                AppUtils.startCourseDetail(null, null, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class CourseCommonHorizontalScrollViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView title;

        public CourseCommonHorizontalScrollViewHolder(View itemView) {
            super(itemView);
        }
    }
}
