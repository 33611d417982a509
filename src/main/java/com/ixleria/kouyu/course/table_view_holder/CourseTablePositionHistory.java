/*
 * Serializable record that pairs an id with four int positions, one for each of levels 0 to 3.
 * Each field starts at -1 and is read and changed only through its getter and setter.
 */
package com.ixleria.kouyu.course.table_view_holder;

import java.io.Serializable;

public class CourseTablePositionHistory implements Serializable{

    // 关卡id
    private int id=-1;
    // level0的位置
    private int position_0=-1;
    // level1的位置
    private int position_1=-1;
    // level2的位置
    private int position_2=-1;
    // level3的位置
    private int position_3=-1;

    /**
     * Assigns every field, so the -1 initial values never survive construction. A caller that
     * wants an unset position has to pass -1 itself.
     */
    public CourseTablePositionHistory(int id,int position_0,int position_1,int position_2,int position_3){

        this.id=id;
        this.position_0=position_0;
        this.position_1=position_1;
        this.position_2=position_2;
        this.position_3=position_3;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition_0() {
        return position_0;
    }

    public void setPosition_0(int position_0) {
        this.position_0 = position_0;
    }

    public int getPosition_1() {
        return position_1;
    }

    public void setPosition_1(int position_1) {
        this.position_1 = position_1;
    }

    public int getPosition_2() {
        return position_2;
    }

    public void setPosition_2(int position_2) {
        this.position_2 = position_2;
    }

    public int getPosition_3() {
        return position_3;
    }

    public void setPosition_3(int position_3) {
        this.position_3 = position_3;
    }
}
