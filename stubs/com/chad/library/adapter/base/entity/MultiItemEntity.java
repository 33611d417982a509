package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper (not served): an item of a BaseMultiItemQuickAdapter,
 * which picks the item's row layout by its type.
 */
public interface MultiItemEntity {
    int getItemType();
}
