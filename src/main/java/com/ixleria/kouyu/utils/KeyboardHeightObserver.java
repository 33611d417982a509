/*
 * Infers soft-keyboard open and close events from changes in the height of the window's visible
 * frame and reports them to a KeyboardListener. observe builds an observer whose global-layout
 * listener stays attached to the decor view, then sets the listener; callbacks before that point
 * are skipped by the null checks.
 */
package com.ixleria.kouyu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听类
 */
public class KeyboardHeightObserver{
    private KeyboardListener listener;
    private View rootView;

    public KeyboardHeightObserver(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                // The first layout pass only records the baseline height.
                if(previousHeight == 0){
                    //第一次获取到高度，无需计算键盘高度
                    previousHeight = visibleHeight;
                }else if(previousHeight != visibleHeight){
                    // Only shifts larger than 200 px count. Smaller ones leave previousHeight
                    // unchanged, so they add up against the old baseline. Example: 1800 to 1000
                    // reports onKeyboardOpened(800).
                    if(previousHeight - visibleHeight > 200){
                        if(listener!= null){
                            listener.onKeyboardOpened(previousHeight - visibleHeight);
                        }
                        previousHeight = visibleHeight;
                    }else if(visibleHeight - previousHeight > 200){
                        if(listener!= null){
                            listener.onKeyboardClosed(visibleHeight - previousHeight);
                        }
                        previousHeight = visibleHeight;
                    }
                }
            }
        });
    }
    /**
     * Zero until the first layout pass stores the baseline.
     */
    int previousHeight;

    private void setListener(KeyboardListener listener){
        this.listener = listener;
    }

    public static void observe(Activity activity,KeyboardListener listener){
        new KeyboardHeightObserver(activity).setListener(listener);
    }

    /**
     * 键盘高度监听接口
     */
    public interface KeyboardListener{
        void onKeyboardOpened(int keyboardHeight);//键盘打开
        void onKeyboardClosed(int keyboardHeight);//键盘关闭
    }

}
