/*
 * Shows course products as tiles in a two-column RecyclerView grid. Each tile has a rounded image
 * and a title, and tapping it opens the course detail screen. createItemViewHolder inflates the
 * tile and looks up its three child views once. bindItemViewHolder then sets the side margin,
 * image, title and click target for each position. The product list is held by reference and may
 * be null, in which case the grid is empty.
 */
package com.ixleria.kouyu.course.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.List;

import app.image.ImageLoader;

public class CourseCommonVerScrollAdapter extends
        RecyclerView.Adapter<CourseCommonVerScrollAdapter.CourseCommonVerScrollViewHolder> {

    private Context context;
    /**
     * Passed unchanged as the category argument of every course detail launch from this grid.
     */
    private String categoryId;
    private List<SpokenOfBasicResponse.ObjBean.ProductListBean> productList;

    /**
     * Keeps the caller's list object rather than copying it, then rebinds every row. Later edits
     * to that list show only after another notify call.
     */
    public void setProductList(List<SpokenOfBasicResponse.ObjBean.ProductListBean> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    public CourseCommonVerScrollAdapter(Context context, String categoryId, List<SpokenOfBasicResponse.ObjBean.ProductListBean> productList) {
        this.context = context;
        this.categoryId = categoryId;
        this.productList = productList;
    }

    @Override
    public void onBindViewHolder(
            CourseCommonVerScrollAdapter.CourseCommonVerScrollViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public CourseCommonVerScrollAdapter.CourseCommonVerScrollViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Inflating against the parent with attachToRoot false gives the root view layout params built
     * by the RecyclerView's layout manager. The cast in bindItemViewHolder depends on that.
     */
    public CourseCommonVerScrollViewHolder createItemViewHolder(ViewGroup parent, int viewType) {


        final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_2, parent,
                        false);

        CourseCommonVerScrollViewHolder viewHolder = new CourseCommonVerScrollViewHolder(view);

        viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_item_root);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);

        return viewHolder;
    }


    public void bindItemViewHolder(CourseCommonVerScrollViewHolder holder, int position) {

        // The cast holds only when the RecyclerView uses a GridLayoutManager and ll_item_root is
        // the item's root view; otherwise it throws ClassCastException.
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) holder.rootLayout.getLayoutParams(); //取根布局当前的布局参数
        // Margins are set again on every bind, so a recycled tile never keeps the other parity's
        // margin. With two columns filled left to right, position 4 gets (20, 0, 0, 0) and
        // position 5 gets (0, 0, 20, 0).
        if (position % 2 == 0) {

            param.setMargins(20, 0, 0, 0); //控件间间隔是20px
        } else {
            param.setMargins(0, 0, 20, 0); //控件间间隔是20px
        }

        holder.rootLayout.setLayoutParams(param); //使设置好的布局参数应用到控件中;

        final SpokenOfBasicResponse.ObjBean.ProductListBean product = productList.get(position);

        ImageLoader.loadRoundedCornersImage(product.getMobileFile(), holder.imageView, R.drawable.defult_bg, R.drawable.defult_bg);

        // String concatenation turns a null name into the text "null" instead of throwing.
        holder.titleView.setText("" + product.getName());

        // A new listener is attached on each bind so that it captures the product bound now, not
        // the one from the view's previous use.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startCourseDetail(categoryId, "" + product.getId(), product.getName());
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid can be shown before any data arrives.
        return productList != null ? productList.size() : 0;
    }


    /**
     * Its view fields are filled by createItemViewHolder, not by the constructor.
     */
    public static class CourseCommonVerScrollViewHolder extends
            RecyclerView.ViewHolder {


        public LinearLayout rootLayout;
        public ImageView imageView;
        public TextView titleView;


        public CourseCommonVerScrollViewHolder(View itemView) {
            super(itemView);


        }
    }
}
