/*
 * Wraps Glide requests for ImageViews, and each method fixes its own RequestOptions for a source
 * (url or drawable resource id) and an optional crop or rounded-corner transformation. Most
 * methods first call isActivityDestroyed, because Glide refuses to start a load for a destroyed
 * Activity. They then build a request whose RequestListener callbacks at most log and return
 * false, so Glide still sets the result or the error drawable itself. The url loaders differ on an
 * empty url: some return and leave the view as it is, others clear it. The methods that take no
 * Context tie their requests to the application context.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.utils.AppContextHolder;

import io.reactivex.annotations.Nullable;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载图片封装
 */

public class ImageLoader {
    /**
     * Fully qualified class name, used as the tag for every debug log in this class.
     */
    private static final String LOG_TAG = ImageLoader.class.getName();
    private static int loadPriority = 2;
    /**
     * 加载网络图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    @SuppressLint("NewApi")
    public static void loadImage(Context context, ImageView imageView, String url) {
        // An empty url returns before any request is made, so the view keeps whatever it already
        // shows, including a previous image.
        if (TextUtils.isEmpty(url) || isActivityDestroyed(context)) {
            return;
        }
        //进行一些配置
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.common_default_bg)
                .error(R.drawable.common_default_bg);
        // Glide.with(context) ties the request to that context's lifecycle, so for an Activity the
        // request is paused and cleared along with it.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                // Returning false lets Glide go on to put the error drawable into the view;
                // returning true would tell Glide the listener handled the failure itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(LOG_TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                return false;
            }
        }).apply(options).into(imageView);
    }


    /**
     * 使用指定占位图加载网络图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param placeholderResId
     */
    @SuppressLint("NewApi")
    public static void loadImageWithPlaceholder(Context context,
                                                ImageView imageView,
                                                String url,
                                                int placeholderResId,
                                                int errorResId) {
        // A destroyed Activity means no request. An empty url clears the view and any pending
        // request, as in loadImageWithError.
        if (isActivityDestroyed(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).clear(imageView);
            return;
        }
        //进行一些配置
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderResId)
                .error(errorResId);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(LOG_TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                return false;
            }
        }).apply(options).into(imageView);
    }

    /**
     * 加载本地图片资源
     *
     * @param context
     * @param imageView
     * @param resourceId
     * @param placeholderResId
     * @param errorResId
     */
    @SuppressLint("NewApi")
    public static void loadResourceImage(Context context, ImageView imageView, int resourceId, int placeholderResId, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // Both caches are bypassed here, so the resource is decoded again on every call; there is
        // no empty check because the id is an int.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderResId)
                .error(errorResId);

        Glide.with(context).load(resourceId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Failures of local resources are not logged here, unlike in the url loaders.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(LOG_TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                return false;
            }
        }).apply(options).into(imageView);
    }
    /**
     * 使用指定占位图加载网络图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param placeholderResId
     */
    @SuppressLint("NewApi")
    public static void loadImageWithError(Context context,
                                          ImageView imageView,
                                          String url,
                                          int placeholderResId,
                                          int errorResId) {
        // The data binding adapter calls this loader, so every bound url goes through this guard.
        // An empty url clears the view and any pending request.
        if (isActivityDestroyed(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).clear(imageView);
            return;
        }
        //进行一些配置
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderResId)
                .error(errorResId);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(LOG_TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                return false;
            }
        }).apply(options).into(imageView);
    }

    /**
     * 裁剪图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param width
     * @param height
     */
    public static void loadCroppedImage(Context context, ImageView imageView, String url,
                                        int width, int height) {
        if (TextUtils.isEmpty(url) || isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.common_default_bg)
                .error(R.drawable.common_default_bg);
        // centerCrop comes from the first options, and the second apply merges the
        // CropTransformation on top, so width and height give the pixel size of the final cropped
        // image.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(options).apply(RequestOptions.bitmapTransform(new CropTransformation(width, height))).into(imageView);
    }

    /**
     * 加载圆形角度图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param roundingRadius
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url,
                                        int roundingRadius) {
        // A margin of 0 rounds the corners at the image's own edges.
        loadRoundedImageWithMargin(context, imageView, url, roundingRadius, 0);
    }

    /**
     * 加载圆形边角图片，带边距
     *
     * @param context
     * @param imageView
     * @param url
     * @param roundingRadius 圆角半径
     * @param margin         外边距
     */
    public static void loadRoundedImageWithMargin(Context context, ImageView imageView, String url,
                                                  int roundingRadius, int margin) {
        if (TextUtils.isEmpty(url) || isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.common_default_bg)
                .error(R.drawable.common_default_bg);
        // Example: roundingRadius 16 and margin 4 draw the image inset by 4 pixels on each side,
        // with all four corners rounded by a 16-pixel radius.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(options).apply(
                RequestOptions.bitmapTransform(
                        new RoundedCornersTransformation(roundingRadius, margin, RoundedCornersTransformation.CornerType.ALL)
                )
        ).into(imageView);
    }

    /**
     * 加载圆形边角本地资源图片
     *
     * @param context
     * @param imageView
     * @param resourceId
     * @param roundingRadius
     */
    public static void loadRoundedResource(Context context, ImageView imageView, int resourceId,
                                           int roundingRadius) {
        loadRoundedResourceWithMargin(context, imageView, resourceId, roundingRadius, 0);
    }

    /**
     * 加载圆形边角本地资源图片，带边距
     *
     * @param context
     * @param imageView
     * @param resourceId
     * @param roundingRadius
     * @param margin         外边距
     */
    public static void loadRoundedResourceWithMargin(Context context, ImageView imageView, int resourceId,
                                                     int roundingRadius, int margin) {
        // No empty check is needed for an int id; unlike loadResourceImage, both caches stay in
        // use here, with DiskCacheStrategy.ALL on disk.
        if (isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.common_default_bg)
                .error(R.drawable.common_default_bg);
        Glide.with(context).load(resourceId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(LOG_TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(options).apply(
                RequestOptions.bitmapTransform(
                        new RoundedCornersTransformation(roundingRadius, margin, RoundedCornersTransformation.CornerType.ALL)
                )
        ).into(imageView);
    }

    @SuppressLint("NewApi")
    private static boolean isActivityDestroyed(Context context) {
        // Null and any non-Activity context, such as the application context, count as not
        // destroyed, so loads with them always go ahead; Activity.isDestroyed needs API level 17,
        // which the NewApi suppression covers.
        return context != null && context instanceof Activity && ((Activity) context).isDestroyed();
    }


    /**
     * 加载本地图片
     *
     * @param view
     * @param resID
     */
    public static void loadLocalResource(ImageView view, int resID) {
        // There is no destroyed check because the request always uses the application context, so
        // it follows the app's lifetime and is not paused or cleared with an Activity. asBitmap
        // decodes to a Bitmap, and RESOURCE writes only the decoded, transformed result to disk.
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(AppContextHolder.getAppContext()).asBitmap().load(resID).apply(options).into(view);
    }

    /**
     * 加载本地图片固定尺寸
     *
     * @param view
     * @param resID
     */
    public static void loadLocalResourceSized(ImageView view, int resID, int widthSize, int height) {
        // override decodes at widthSize by height pixels instead of the view's measured size; for
        // example, override(200, 100) requests a 200 by 100 target whatever the view's layout.
        RequestOptions options = new RequestOptions().dontAnimate().override(widthSize, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(AppContextHolder.getAppContext()).asBitmap().load(resID).apply(options).into(view);
    }

    /**
     * 根据图片地址加载图片
     *
     * @param url
     * @param view
     * @param placeholderResId
     * @param errorResId
     */
    public static void loadImageSized(String url, ImageView view, int placeholderResId, int errorResId) {
        // There is no empty-url or destroyed check: the url goes to Glide as given, and
        // centerCropTransform crops to the view's measured size with the default caching.
        Glide.with(AppContextHolder.getAppContext()).load(url).apply(RequestOptions.centerCropTransform().placeholder(placeholderResId).error(errorResId)).into(view);
    }

    /**
     * 加载图片，并添加圆角
     *
     * @param url
     * @param view
     * @param placeholderResId
     * @param errorResId
     */
    public static void loadRoundedCornersImage(String url, ImageView view, int placeholderResId, int errorResId) {
        // RoundedCorners(10) rounds all corners with a 10-pixel radius; like loadImageSized, this
        // has no url or lifecycle check.
        Glide.with(AppContextHolder.getAppContext()).load(url).apply(new RequestOptions().bitmapTransform(new RoundedCorners(10))
                .placeholder(placeholderResId).error(errorResId)).into(view);
    }
}
