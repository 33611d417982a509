/*
 * Callback that receives a row's view, its item and its position.
 */
package com.ixleria.kouyu.course.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    public void onItemClick(View view, T t, int position);


}
