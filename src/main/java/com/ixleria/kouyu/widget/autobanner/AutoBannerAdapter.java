/*
 * Supplies banner pages to a ViewPager as a practically endless loop: it reports Integer.MAX_VALUE
 * pages whenever a list is set, and maps each page position back onto the list by remainder. Each
 * page inflates an image view, loads either the banner's URL or its resource id, and opens the
 * banner link on click. A data change sets a counter that makes getItemPosition report
 * POSITION_NONE for that many calls, so the pager drops and rebuilds its existing pages instead of
 * keeping stale ones.
 */
package com.ixleria.kouyu.widget.autobanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader;
import router.LinkRouter;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.utils.DensityUtils;

import java.util.List;

public class AutoBannerAdapter extends PagerAdapter {

    private List<BannerEntity> entities;

    private Context context;

    private int skipCount = 0;

    public AutoBannerAdapter(Context context, List<BannerEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setEntities(List<BannerEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because super makes the pager call getItemPosition, which
        // spends this counter; with a list set it equals Integer.MAX_VALUE, and with null it is 0.
        skipCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields no pages; any non-null list, even an empty one, yields
        // Integer.MAX_VALUE pages, and instantiateItem then leaves the image empty.
        return entities == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.auto_banner_item, container, false);
        // Inflated detached and then added by hand; the view itself is the page key returned
        // below, matched by identity in isViewFromObject.
        container.addView(itemView);
        ImageView imageView = itemView.findViewById(R.id.iv_item_image);
        if (entities != null && !entities.isEmpty()) {
            int realPosition = getRealPosition(position);
            final BannerEntity banner = entities.get(realPosition);
            if (banner != null) {
                if (!TextUtils.isEmpty(banner.getAdvertImgUrl())) {
                    // Both loaders get the same two dp-converted sizes, 5 and 10; the resource id
                    // is used only when the URL is empty.
                    ImageLoader.loadRoundedImageWithMargin(context, imageView, banner.getAdvertImgUrl(), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 10.0F));
                } else {
                    ImageLoader.loadRoundedResourceWithMargin(context, imageView, banner.getAdvertImgId(), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 10.0F));
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only link type 1 with both a name and a URL opens anything; other taps
                        // do nothing.
                        if (banner.getLinkType() == 1
                                && !TextUtils.isEmpty(banner.getName())
                                && !TextUtils.isEmpty(banner.getLinkUrl())) {
                            LinkRouter.open(context, banner.getName(), banner.getLinkUrl());
                        }
                    }
                });
            }
        }
        return itemView;
    }

    /**
     * 根据当前position获取真正的index
     */
    private int getRealPosition(int position) {
        // Guards the remainder below; for example position 5 with 3 banners maps to 5 % 3 = 2,
        // while an empty list would divide by zero.
        if (entities == null || entities.isEmpty()) return 0;
        //求余得到真正的index
        return position % entities.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        // Each call spends one unit of the counter set in notifyDataSetChanged; once it reaches 0,
        // the default result from the base class applies again.
        if (skipCount > 0) {
            skipCount--;
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }
}
