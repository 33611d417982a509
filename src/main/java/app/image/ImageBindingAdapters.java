/*
 * Data binding adapters: the three-attribute adapter is used only when all three attributes are
 * set (requireAll) and hands them to ImageLoader.loadImageWithError with the application context,
 * while the resId adapters set an image or a background.
 */
package app.image;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.kouyu.utils.AppContextHolder;

/**
 * 自定义的属性
 */

public class ImageBindingAdapters {
    // 按图片地址加载，并设定占位图和加载错误之后的图片
    @BindingAdapter(value = {"imageLoaderFitCenter", "placeholder", "errorImageResId"}, requireAll = true)
    public static void bindImageLoader(ImageView draweeView, String url, int placeholder, int errorImageResId) {
        ImageLoader.loadImageWithError(AppContextHolder.getAppContext(), draweeView, url, placeholder, errorImageResId);
    }

    @BindingAdapter("resId")
    public static void bindImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Shares the resId attribute with the ImageView adapter above; data binding picks the adapter
     * with the most specific view type, so ImageViews get their image set and other views get a
     * background.
     */
    @BindingAdapter("resId")
    public static void bindBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
