/*
 * Serializable bean for banner or advert data: thirteen private fields with a getter and setter
 * each, plus a toString that prints every field. Nothing here checks or converts values, so fields
 * left unset keep Java defaults: 0 for the int and long fields, null for the strings.
 */
package com.ixleria.kouyu.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used and every value arrives
 * through the setters.
 */
public class BannerEntity implements Serializable{

    private String activityDescription;
    private int advertId;
    private int advertImgId;
    private String advertImgUrl;
    /**
     * The four long date fields store whatever number is assigned. Their unit and time zone are
     * not fixed here, and an unset date reads as 0.
     */
    private long beginDate;
    private long endDate;
    private long enrollInBeginDate;
    private long enrollInEndDate;
    /**
     * linkType and linkAdvertId are opaque ints. Their meaning is decided by whatever code reads
     * them, not by this class.
     */
    private int linkAdvertId;
    private int linkType;
    private String linkUrl;
    private String name;
    private String pageImg;

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getAdvertImgId() {
        return advertImgId;
    }

    public void setAdvertImgId(int advertImgId) {
        this.advertImgId = advertImgId;
    }

    public String getAdvertImgUrl() {
        return advertImgUrl;
    }

    public void setAdvertImgUrl(String advertImgUrl) {
        this.advertImgUrl = advertImgUrl;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getEnrollInBeginDate() {
        return enrollInBeginDate;
    }

    public void setEnrollInBeginDate(long enrollInBeginDate) {
        this.enrollInBeginDate = enrollInBeginDate;
    }

    public long getEnrollInEndDate() {
        return enrollInEndDate;
    }

    public void setEnrollInEndDate(long enrollInEndDate) {
        this.enrollInEndDate = enrollInEndDate;
    }

    public int getLinkAdvertId() {
        return linkAdvertId;
    }

    public void setLinkAdvertId(int linkAdvertId) {
        this.linkAdvertId = linkAdvertId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageImg() {
        return pageImg;
    }

    public void setPageImg(String pageImg) {
        this.pageImg = pageImg;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, so a null
        // string shows as 'null'. For example, advertId 7 with no name gives
        // "BannerEntity{activityDescription='null', advertId=7, ..., name='null',
        // pageImg='null'}".
        return "BannerEntity{" +
                "activityDescription='" + activityDescription + '\'' +
                ", advertId=" + advertId +
                ", advertImgId=" + advertImgId +
                ", advertImgUrl='" + advertImgUrl + '\'' +
                ", beginDate=" + beginDate +
                ", endDate=" + endDate +
                ", enrollInBeginDate=" + enrollInBeginDate +
                ", enrollInEndDate=" + enrollInEndDate +
                ", linkAdvertId=" + linkAdvertId +
                ", linkType=" + linkType +
                ", linkUrl='" + linkUrl + '\'' +
                ", name='" + name + '\'' +
                ", pageImg='" + pageImg + '\'' +
                '}';
    }
}
