package com.ixleria.kouyu.course.table_view_holder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.io.Serializable;

/**
 * Common node of the course table tree: a name, an id (a knowledge id for lessons, a unit id for
 * groups) and the unit id. Expansion and sub items come from AbstractExpandableItem; each level
 * gives its own depth through getLevel. Passed between screens as a Serializable extra.
 */
public abstract class BaseLevelCommonItem<T> extends AbstractExpandableItem<T> implements Serializable {

    private String name;
    private String id;
    private int unitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
}
