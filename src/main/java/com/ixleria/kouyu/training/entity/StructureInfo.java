/*
 * Represents one node in a tree: an id, a parent id in pId, a klId, a name, a type, two completion
 * values and a list of child nodes of the same class. Parcelable support writes the node and,
 * through writeList, its whole subtree, so a parent can be passed with all of its descendants.
 * phoneticComplete is public and is not written to the parcel, so it reads back as 0.
 */
package com.ixleria.kouyu.training.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixleria.kouyu.base.entity.IEntity;

import java.util.ArrayList;
import java.util.List;

public class StructureInfo implements Parcelable, IEntity {

    /**
     * Null on an instance built with the no-arg constructor until setChildren is called.
     */
    private List<StructureInfo> children;
    private int id;
    private int klId;
    private String name;
    private int pId;
    private int type;
    private int practiceComplete;
    public int phoneticComplete;

    public List<StructureInfo> getChildren() {
        return children;
    }

    public void setChildren(List<StructureInfo> children) {
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKlId() {
        return klId;
    }

    public void setKlId(int klId) {
        this.klId = klId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPracticeComplete() {
        return practiceComplete;
    }

    public void setPracticeComplete(int practiceComplete) {
        this.practiceComplete = practiceComplete;
    }

    public int getPhoneticComplete() {
        return phoneticComplete;
    }

    public void setPhoneticComplete(int phoneticComplete) {
        this.phoneticComplete = phoneticComplete;
    }

    @Override
    public String toString() {
        // Includes children, so the string prints the whole subtree below this node.
        return "StructureInfo{" +
                "children=" + children +
                ", id=" + id +
                ", klId=" + klId +
                ", name='" + name + '\'' +
                ", pId=" + pId +
                ", type=" + type +
                ", practiceComplete=" + practiceComplete +
                ", phoneticComplete=" + phoneticComplete +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each child as a Parcelable, which runs this method again for that
        // child. A tree three levels deep therefore nests three levels of writes.
        dest.writeList(this.children);
        dest.writeInt(this.id);
        dest.writeInt(this.klId);
        dest.writeString(this.name);
        dest.writeInt(this.pId);
        dest.writeInt(this.type);
        dest.writeInt(this.practiceComplete);
    }

    public StructureInfo() {
    }

    protected StructureInfo(Parcel in) {
        // readList fills an existing list, so the list is created first. As a result, an
        // unparcelled node always has a children list.
        this.children = new ArrayList<StructureInfo>();
        // The class loader lets the parcel find StructureInfo's CREATOR and rebuild each nested
        // child.
        in.readList(this.children, StructureInfo.class.getClassLoader());
        this.id = in.readInt();
        this.klId = in.readInt();
        this.name = in.readString();
        this.pId = in.readInt();
        this.type = in.readInt();
        this.practiceComplete = in.readInt();
    }

    public static final Parcelable.Creator<StructureInfo> CREATOR = new Parcelable.Creator<StructureInfo>() {
        @Override
        public StructureInfo createFromParcel(Parcel source) {
            return new StructureInfo(source);
        }

        @Override
        public StructureInfo[] newArray(int size) {
            return new StructureInfo[size];
        }
    };
}
