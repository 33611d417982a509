package com.ixleria.kouyu.training.entity;

import android.databinding.ObservableBoolean;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * One try-it question of a unit: its title, description and picture, the sound of the question,
 * the reference answer and its key words (gjc). playing is the play state the items observe.
 */
public class AttemptEntity implements IEntity {

    private int id;
    private int courseType;
    private String title;
    private String description;
    private String picture;
    private String sound;
    private String answer;
    private String gjc;
    public ObservableBoolean playing= new ObservableBoolean();

    public int getId() {
        return id;
    }


    public int getCourseType() {
        return courseType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getSound() {
        return sound;
    }

    public String getAnswer() {
        return answer;
    }

    public String getGjc() {
        return gjc;
    }

    @Override
    public String toString() {
        return "AttemptEntity{" +
                "id=" + id +
                ", courseType=" + courseType +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", picture='" + picture + '\'' +
                ", sound='" + sound + '\'' +
                ", answer='" + answer + '\'' +
                ", gjc='" + gjc + '\'' +
                ", playing=" + playing +
                '}';
    }
}
