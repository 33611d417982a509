package com.ixleria.kouyu.course.table_view_holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the course table, view type 1. Its sub items are deeper groups or lessons.
 */
public class LevelOneItem extends BaseLevelCommonItem<MultiItemEntity> implements MultiItemEntity {

    private int level = 0;

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
