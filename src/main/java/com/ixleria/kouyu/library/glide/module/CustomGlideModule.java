/*
 * Configures Glide through the GlideModule interface. applyOptions gives Glide a 150 MiB disk
 * cache and sizes both the in-memory resource cache and the bitmap pool from the heap limit.
 * registerComponents adds nothing, so Glide's default components stay in use.
 */
package com.ixleria.kouyu.library.glide.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModule implements GlideModule{

    private final static String TAG="CustomGlideModule";


    @Override public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }

    @Deprecated
    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // One eighth of the heap limit. For a 256 MiB limit (268435456 bytes) this gives 33554432
        // bytes, about 32 MiB. The same number sizes both the memory cache and the bitmap pool, so
        // together they can take about a quarter of the heap.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        Log.d(TAG,"applyOptions==>memoryCacheSize="+memoryCacheSize);
        // 设置外部存储设置缓存的大小
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 1024* 1024* 150));

        // 设置内存存储设置缓存的大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"cache",1024* 1024 * 150));

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

    }
}
