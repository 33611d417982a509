/*
 * Shared Handler bound to the main looper, so any thread can run, schedule or cancel Runnables on
 * the UI thread.
 */
package com.ixleria.kouyu.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的帮助类，一般用与UI线程延主线运行的代码
 */
public class MainThreadUtils  {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
		return mainHandler;
	}

	public static void post(Runnable runnable){
       getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long time){
        getMainHandler().postDelayed(runnable,time);
    }

    public static void removeCallbacks(Runnable runnable){
        if(runnable!= null){
            getMainHandler().removeCallbacks(runnable);
        }
    }

    /**
     * The null token removes every callback and message on this handler only, not work posted to
     * the main looper through other handlers.
     */
    public static void removeAllCallbacks(){
        getMainHandler().removeCallbacksAndMessages(null);
    }

}
