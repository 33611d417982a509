package com.ixleria.kouyu.training.entity;

import android.databinding.ObservableBoolean;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * One part of a unit overview: its title, timer and description, the sound read out for it and
 * its content (text, or the path of an ".mp4" video), and a picture. subCourseType 2 opens the
 * description on its own screen. playing is the play state the items observe.
 */
public class SummaryEntity implements IEntity {

    private int id;
    private String title;
    private String timer;
    private String description;
    private String sound;
    private String content;
    private String picture;
    private int subCourseType;
    public ObservableBoolean playing= new ObservableBoolean();

    public int getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public String getTimer() {
        return timer;
    }

    public String getDescription() {
        return description;
    }

    public String getSound() {
        return sound;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public int getSubCourseType() {
        return subCourseType;
    }

    @Override
    public String toString() {
        return "SummaryEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", timer='" + timer + '\'' +
                ", description='" + description + '\'' +
                ", sound='" + sound + '\'' +
                ", content='" + content + '\'' +
                ", picture='" + picture + '\'' +
                ", subCourseType=" + subCourseType +
                ", playing=" + playing +
                '}';
    }
}
