/*
 * Shows a fixed grid of five course categories, and each position picks its own icon, title and
 * target screen. A category map supplied through setCategoryMap turns a position into a service
 * id. A tap launches the target screen with that id as the categoryId extra, from the application
 * context in a new task. If the map is missing or has no entry for the tapped position, the tap
 * does nothing.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.course.activity.SpokenOfApplyActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBasicActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBeiXueActivity;
import com.ixleria.kouyu.course.activity.SpokenOfExamActivity;
import com.ixleria.kouyu.course.activity.SpokenOfKuXueActivity;
import com.ixleria.kouyu.course.response.CategorySelectResponse;

import app.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class CourseCategoryAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CourseCategoryViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Keyed by the one-based position as a string, so the tile at position 3 looks up "4".
     */
    Map<String,CategorySelectResponse.ObjBean> categoryMap;

    /**
     * The list argument is not stored; this only asks for a full rebind.
     */
    public void updateData(List<String> items) {
        notifyDataSetChanged();
    }

    private Context context;

    public CourseCategoryAdapter(Context context) {
        this.context = context;
    }

    public CourseCategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_category, parent, false);
        CourseCategoryViewHolder viewHolder = new CourseCategoryViewHolder(view);

        viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_item_root);
        viewHolder.icon = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_title);

        return viewHolder;
    }

    public void bindViewHolder(CourseCategoryViewHolder holder, final int position) {

        // Positions 0 to 4 each set an icon, a title and a screen. Any other position would keep
        // the default background, no title and no click target, but getItemCount fixes the count
        // at five.
        Class clickActivity = null;
        //设置数据
        int resourceId = R.drawable.defult_bg;
        String titleStr = null;
        switch (position){
            case 0:
                resourceId = R.drawable.course_category_icon_1;
                titleStr = "基础口语";
                clickActivity = SpokenOfBasicActivity.class;
                break;
            case 1:
                resourceId = R.drawable.course_category_icon_2;
                titleStr = "进阶口语";
                clickActivity = SpokenOfBeiXueActivity.class;

                break;
            case 2:
                resourceId = R.drawable.course_category_icon_3;
                titleStr = "应用口语";
                clickActivity = SpokenOfApplyActivity.class;

                break;
            case 3:
                resourceId = R.drawable.course_category_icon_4;
                titleStr = "酷学口语";
                clickActivity = SpokenOfKuXueActivity.class;

                break;
            case 4:
                resourceId = R.drawable.course_category_icon_5;
                clickActivity = SpokenOfExamActivity.class;
                titleStr = "应试口语";

                break;
        }
        holder.title.setText(titleStr);
        // The first category icon serves as both the placeholder and the error image.
        ImageLoader.loadResourceImage(context, holder.icon, resourceId, R.drawable.course_category_icon_1, R.drawable.course_category_icon_1);
        // Copied to a final local so the anonymous listener can capture it.
        final Class finalClickActivity = clickActivity;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(finalClickActivity != null){


                    String categoryId = null;

                    if(categoryMap != null){


                        // Example: tapping position 2 reads key "3" and sends that entry's service
                        // id as text.
                        CategorySelectResponse.ObjBean objBean = categoryMap.get(""+ (position+1));


                        if (objBean != null){
                            categoryId = objBean.getServiceId() + "";
                        }
                    }

                    Intent intent = new Intent(KouYuApplication.getInstance().getApplicationContext(), finalClickActivity);
                    intent.putExtra("categoryId", categoryId);
                    // Needed because the activity is started from the application context, which
                    // is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    // Without an id nothing is launched, so tapping a tile before setCategoryMap
                    // has no effect.
                    if(categoryId != null){
                        KouYuApplication.getInstance().getApplicationContext().startActivity(intent);
                    }

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Fixed at five to match the positions handled in bindViewHolder.
        return 5;
    }

    public static class CourseCategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView title;

        public CourseCategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setCategoryMap(Map<String, CategorySelectResponse.ObjBean> categoryMap) {
        this.categoryMap = categoryMap;
    }
}
