/*
 * A training category that is also a data-binding source: plain getters and setters carry the
 * server fields plus the local icon, and only the edit state is observable. A screen flips
 * editPractice through its setter, which tells bound views to read isEditPractice again; no other
 * field reaches the views this way.
 */
package com.ixleria.kouyu.training.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.ixleria.kouyu.base.entity.IEntity;

/**
 * One training category (a service configured for the library) and whether the user added it to
 * his own list (userAdd 1) or not (0). image is the local icon the screens pick from serviceValue;
 * editPractice is the edit state the category items observe (binding property id 3).
 */
public class CategoryEntity extends BaseObservable implements IEntity {

    private int categoryServiceConfigId;
    private String description;
    private int id;
    private String libraryId;
    private String name;
    private int serviceId;
    private int serviceType;
    private int serviceValue;
    private int userAdd;
    private String userId;
    private int listStyle;
    /**
     * A resource id set on the client side; it keeps the default 0 until a setter assigns an icon.
     */
    private int image;
    private boolean editPractice;

    public int getCategoryServiceConfigId() {
        return categoryServiceConfigId;
    }

    public void setCategoryServiceConfigId(int categoryServiceConfigId) {
        this.categoryServiceConfigId = categoryServiceConfigId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceValue() {
        return serviceValue;
    }

    public void setServiceValue(int serviceValue) {
        this.serviceValue = serviceValue;
    }

    public int getUserAdd() {
        return userAdd;
    }

    public void setUserAdd(int userAdd) {
        this.userAdd = userAdd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    @Bindable
    public boolean isEditPractice() {
        return editPractice;
    }

    public void setEditPractice(boolean editPractice) {
        this.editPractice = editPractice;
        // Only this setter notifies. A change made through any other setter is not pushed to the
        // bound views until they are bound again. The literal 3 has to stay equal to the binding
        // id of editPractice, or the views are not refreshed.
        notifyPropertyChanged(3);
    }

    /**
     * Every field starts at its default here: 0 for the ints, so userAdd reads as not added, null
     * for the strings, and false for editPractice.
     */
    public CategoryEntity() {
    }

    /**
     * Only id and name are set. For example, new CategoryEntity(5, "x") leaves serviceValue at 0,
     * userAdd at 0 and editPractice false.
     */
    public CategoryEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields, the local image and editPractice included.
        return "CategoryEntity{" +
                "categoryServiceConfigId=" + categoryServiceConfigId +
                ", description='" + description + '\'' +
                ", id=" + id +
                ", libraryId='" + libraryId + '\'' +
                ", name='" + name + '\'' +
                ", serviceId=" + serviceId +
                ", serviceType=" + serviceType +
                ", serviceValue=" + serviceValue +
                ", userAdd=" + userAdd +
                ", userId='" + userId + '\'' +
                ", listStyle=" + listStyle +
                ", image=" + image +
                ", editPractice=" + editPractice +
                '}';
    }
}
