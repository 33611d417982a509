package com.ixleria.kouyu.training.entity;

import java.util.List;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * The practice part of a unit: its sentences in order. courseType 3 marks a dialogue that can be
 * played in roles.
 */
public class PracticeEntity implements IEntity {

    private int id;
    private int unitId;
    private int courseType;
    private String name;
    private List<SentenceEntity> sentenceList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SentenceEntity> getSentenceList() {
        return sentenceList;
    }

    @Override
    public String toString() {
        return "PracticeEntity{" +
                "id=" + id +
                ", unitId=" + unitId +
                ", courseType=" + courseType +
                ", name='" + name + '\'' +
                ", sentenceList=" + sentenceList +
                '}';
    }
}
