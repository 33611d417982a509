/*
 * Item decoration that adds a fixed gap after each item along the scroll direction and an equal
 * margin on both sides across it.
 */
package com.ixleria.kouyu.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space (px) after every item along the list's direction, and sideSpace (px) on both sides
 * across it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int sideSpace;

    public SpaceItemDecoration(int space, int sideSpace) {
        this.space = space;
        this.sideSpace = sideSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager that is not a horizontal LinearLayoutManager or subclass gets the vertical
        // offsets, and so does a null manager.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(0, sideSpace, space, sideSpace);
        } else {
            outRect.set(sideSpace, 0, sideSpace, space);
        }
    }
}
