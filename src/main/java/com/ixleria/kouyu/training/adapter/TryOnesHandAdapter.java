/*
 * Supplies ViewPager pages, one per AttemptEntity, each inflated from try_ones_hand_item through
 * data binding. instantiateItem inflates and attaches a page, binds its attempt, shows a picture
 * only for qualifying attempts and sends play-button taps to the OnItemClickListener.
 * notifyDataSetChanged and getItemPosition share forceRefreshCount, so that after a data change
 * the pager rebuilds its existing pages instead of keeping stale ones.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import databinding.TryOnesHandItemBinding;
import app.image.ImageLoader;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.AttemptEntity;

import java.util.List;

public class TryOnesHandAdapter extends PagerAdapter {
    private Context context;
    private List<AttemptEntity> attempts;
    private int forceRefreshCount = 0;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TryOnesHandAdapter(Context context, List<AttemptEntity> attempts,OnItemClickListener listener) {
        this.context = context;
        this.attempts = attempts;
        this.listener = listener;
    }

    public void setAttempts(List<AttemptEntity> attempts) {
        this.attempts = attempts;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Records how many pages must be rebuilt. With 3 attempts, the next 3 calls to
        // getItemPosition return POSITION_NONE.
        forceRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attempts==null?0:attempts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent and then added to the container by hand, and destroyItem later
        // removes this same view. That is why isViewFromObject compares the view with the returned
        // object directly.
        TryOnesHandItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.try_ones_hand_item, null, false);
        View view = binding.getRoot();
        container.addView(view);
        if(attempts!=null&&!attempts.isEmpty()) {
            int rp = getRealPosition(position);
            AttemptEntity attempt = attempts.get(rp);
            if(attempt!=null){
                binding.setAttempt(attempt);
                // The picture shows only when courseType is 3 and the path ends in .png, .jpg or
                // .jpeg, in any letter case. So "a.JPG" shows the image, while "a.gif" or an empty
                // path hides it.
                if (attempt.getCourseType() == 3 && !TextUtils.isEmpty(attempt.getPicture()) &&
                        (attempt.getPicture().toLowerCase().endsWith(".png") || attempt.getPicture().toLowerCase().endsWith(".jpg") ||attempt.getPicture().toLowerCase().endsWith(".jpeg"))) {
                    binding.ivPicture.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, binding.ivPicture, attempt.getPicture(), R.drawable.defult_bg,R.drawable.defult_bg);
                } else {
                    binding.ivPicture.setVisibility(View.GONE);
                }
                binding.ivPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null) {
                            // Passes the pager position exactly as given, not the value from
                            // getRealPosition.
                            listener.onItemClick(position);
                        }
                    }
                });
                binding.executePendingBindings();
            }
        }
        return view;
    }

    private int getRealPosition(int position) {
        // Wraps position into the list's range: with 3 attempts, position 5 maps to 2. A null or
        // empty list gives 0.
        int rp = attempts!=null&&!attempts.isEmpty()?position % attempts.size():0;
        return rp;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // forces the pager to recreate its pages after a data change
        if (forceRefreshCount > 0) {
            // Each page the pager checks uses up one count, so only as many pages as the new count
            // are marked changed. After that the default answer applies again.
            --forceRefreshCount;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
