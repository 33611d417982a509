package com.ixleria.kouyu.training.entity;

import java.util.List;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * The practice part of a unit: its sentences in order. courseType 3 marks a dialogue that can be
 * played in roles.
 */
public class PracticeEntity implements IEntity {

    private int courseType;
    private List<SentenceEntity> sentenceList;


    public int getCourseType() {
        return courseType;
    }


    public List<SentenceEntity> getSentenceList() {
        return sentenceList;
    }

    @Override
    public String toString() {
        return "PracticeEntity{" +
                "courseType=" + courseType +
                ", sentenceList=" + sentenceList +
                '}';
    }
}
