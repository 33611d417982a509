/*
 * Provides static data-binding adapters that set an image, a trimmed phonetic label, a selected
 * state and a visibility from bound values. Each adapter does nothing when its view is null. The
 * selected state is filled in later by asking the hosting CategoryPronunciationActivity to look up
 * structure information.
 */
package binding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;

import java.util.Map;

/**
 * DataBinding BindingAdapter
 */

public class BindingAdapters {
    private static final String TAG = BindingAdapters.class.getName();

    @BindingAdapter("setImgResId")
    public static void setImgResId(ImageView iv, int resId) {
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }
    /**
     * When serviceValue is also bound, data binding uses this two-attribute adapter instead of the
     * one above. Only a serviceValue of -2 routes the resource through
     * ImageLoader.loadLocalResource.
     */
    @BindingAdapter(value={"setImgResId", "serviceValue"})
    public static void setImgResIdWithService(ImageView iv, int resId, int serviceValue) {
        if (iv != null) {
            if (serviceValue == -2) {
                ImageLoader.loadLocalResource(iv, resId);
            } else {
                iv.setImageResource(resId);
            }
        }
    }
    @BindingAdapter("setPhoneticName")
    public static void setPhoneticName(TextView tv, String value) {
        // Null or empty text leaves the TextView unchanged. If the value has a space, only the
        // text after the first space is shown, trimmed, so "ab  cd " gives "cd". Without a space,
        // the whole value is shown.
        if (tv != null && !TextUtils.isEmpty(value)) {
            String phoneticName = value;
            if (value.contains(" ")) {
                phoneticName = value.substring(value.indexOf(" ") + 1, value.length());
                phoneticName = phoneticName.trim();
            }
            tv.setText(phoneticName);
        }
    }
    @BindingAdapter("setPhoneticComplete")
    public static void setPhoneticComplete(final TextView tv, StructureInfo info) {
        if (tv != null) {
            Context context = tv.getContext();
            // Runs only when the view's context is the activity itself; any other context leaves
            // the selected state untouched.
            if (context != null && context instanceof CategoryPronunciationActivity) {
                CategoryPronunciationActivity activity = (CategoryPronunciationActivity) context;
                activity.queryStructureInfo(info, new CategoryPronunciationActivity.StructureInfoCallback() {
                    @Override
                    public void onStructureInfoLoaded(StructureInfo info) {
                        // This info shadows the bound one. The view is selected only when the
                        // looked-up entry has phoneticComplete equal to 1.
                        if (info == null) {
                            tv.setSelected(false);
                        } else if (info.getPhoneticComplete() == 1) {
                            tv.setSelected(true);
                        } else {
                            tv.setSelected(false);
                        }
                    }
                });
            }
        }
    }
    @BindingAdapter(value = {"setScoreLayoutVisibility", "position"})
    public static void setScoreLayoutVisibility(View view, Map<Integer, RecordScoreEntity> map, int position) {
        // A null map leaves visibility unchanged. Otherwise the view is visible only if the map
        // holds a non-null entry for this position, so keys {0} with position 1 give GONE.
        if (view != null && map != null) {
            if (map.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                RecordScoreEntity entity = map.get(position);
                if (entity != null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
