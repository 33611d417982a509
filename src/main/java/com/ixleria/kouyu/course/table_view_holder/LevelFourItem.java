/*
 * Entry for the com.chad.library multi-type adapter. getItemType always returns 4, which the
 * adapter uses to choose this item's view type, while getLevel reports a separate, changeable
 * level field. The four position fields start at -1 and are plain get/set values.
 */
package com.ixleria.kouyu.course.table_view_holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LevelFourItem extends BaseLevelCommonItem<Object> implements MultiItemEntity{

    /**
     * Starts at 3, not 4. setLevel changes only what getLevel returns and never the constant item
     * type, so the two can differ.
     */
    private int level=3;

    private int leve10Position=-1;
    private int leve11Position=-1;


    private int level2Position=-1;
    private int level3Position=-1;

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level){
        this.level=level;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public int getLeve10Position() {
        return leve10Position;
    }

    public void setLeve10Position(int leve10Position) {
        this.leve10Position = leve10Position;
    }

    public int getLeve11Position() {
        return leve11Position;
    }

    public void setLeve11Position(int leve11Position) {
        this.leve11Position = leve11Position;
    }

    public int getLevel2Position() {
        return level2Position;
    }

    public void setLevel2Position(int level2Position) {
        this.level2Position = level2Position;
    }

    public int getLevel3Position() {
        return level3Position;
    }

    public void setLevel3Position(int level3Position) {
        this.level3Position = level3Position;
    }
}
