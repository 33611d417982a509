/*
 * Fills a strip of course tiles from a product list, one tile per product, each with its cover
 * image and name. A tap opens the course detail for that product and passes the constructor's
 * category id, the product id as text and the product name. The constructor's list is kept by
 * reference. updateData only asks for a rebind without storing its argument, so new data has to go
 * into that same list.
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
import com.ixleria.kouyu.course.response.SpokenOfBasicResponse;
import com.ixleria.kouyu.utils.AppUtils;

import app.image.ImageLoader;

import java.util.List;

public class CourseCommonHorizontalScrollOfBasicAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CourseCommonHorizontalScrollViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * The caller's list, kept as given; a null list yields zero items.
     */
    private List<SpokenOfBasicResponse.ObjBean.ProductListBean> products;

    public void updateData(List<SpokenOfBasicResponse.ObjBean.ProductListBean> items) {
        notifyDataSetChanged();
    }

    private Context context;
    private String categoryId;

    public CourseCommonHorizontalScrollOfBasicAdapter(Context context,String categoryId, List<SpokenOfBasicResponse.ObjBean.ProductListBean> items) {
        this.context = context;
        this.categoryId = categoryId;
        this.products = items;
    }

    public CourseCommonHorizontalScrollViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_1, parent, false);
        CourseCommonHorizontalScrollViewHolder viewHolder = new CourseCommonHorizontalScrollViewHolder(view);

        viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_item_root);
        viewHolder.icon = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_title);

        return viewHolder;
    }

    public void bindViewHolder(CourseCommonHorizontalScrollViewHolder holder, int position) {

        // The recycler supplies a position below getItemCount, so this get stays in range as long
        // as the list is not changed without a notify.
        final SpokenOfBasicResponse.ObjBean.ProductListBean product = products.get(position);

        //设置数据
        ImageLoader.loadImageWithPlaceholder(context, holder.icon, product.getMobileFile(), R.drawable.defult_bg, R.drawable.defult_bg);
        holder.title.setText(""+product.getName());
        // A new listener on each bind captures this product, so a recycled tile opens the course
        // it shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //启动课程详情
                AppUtils.startCourseDetail(categoryId, product.getId() + "", product.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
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
