/*
 * Carries a product's id, service id, list style, lesson amount, mobile file and name through
 * plain getters and setters, with no validation or logic.
 */
package com.ixleria.kouyu.training.entity;

import com.ixleria.kouyu.base.entity.IEntity;

public class ProductEntity implements IEntity {
    private int id;
    private int listStyle;
    private int serviceId;
    /**
     * Stored as a float, so a decimal amount such as 0.1 is held only approximately, and sums of
     * amounts can drift in the last digits.
     */
    private float lessonAmount;
    private String mobileFile;
    /**
     * The String fields stay null until set, and toString prints them as "null".
     */
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getLessonAmount() {
        return lessonAmount;
    }

    public void setLessonAmount(float lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public String getMobileFile() {
        return mobileFile;
    }

    public void setMobileFile(String mobileFile) {
        this.mobileFile = mobileFile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ProductEntity{" +
                "id=" + id +
                ", listStyle=" + listStyle + '\'' +
                ", serviceId=" + serviceId + '\'' +
                ", lessonAmount=" + lessonAmount + '\'' +
                ", mobileFile='" + mobileFile + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
