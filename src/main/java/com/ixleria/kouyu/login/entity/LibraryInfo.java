package com.ixleria.kouyu.login.entity;

import com.ixleria.kouyu.base.entity.IEntity;

/**
 * The library a user belongs to, as the library check and the library binding return it.
 */
public class LibraryInfo implements IEntity {

    private Integer id;
    private String showName;
    private String clientName;
    private String type;

    public Integer getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LibraryInfo{" +
                "id=" + id +
                ", showName='" + showName + '\'' +
                ", clientName='" + clientName + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
