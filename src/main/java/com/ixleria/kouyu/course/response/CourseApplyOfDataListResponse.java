/*
 * Holds a product list reply. obj carries one ObjBean per product, and each bean exposes its
 * fields only through getters. With no setters, nothing in this class changes a value once it is
 * filled. toString prints the whole list with every bean's fields, for logging.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * A list of products (courses or training products): the category product lists and the user's
 * own product list. listStyle 7 is a course, 6 a training product.
 */
public class CourseApplyOfDataListResponse implements Serializable {

    /**
     * getObj returns this field as stored, so a reply without a list reaches callers as null, not
     * as an empty list.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseApplyOfDataListResponse{" +
                "obj=" + obj +
                '}';
    }

    /**
     * One product row. id is a String while lessonAmount is an int, so an unfilled lesson count
     * reads as 0.
     */
    public static class ObjBean implements Serializable {

        private String id;
        private String name;
        private String teacherName;
        private int lessonAmount;
        private String mobileFile;
        /**
         * Kept as a raw int. Values other than 7 and 6 pass through unchanged.
         */
        private int listStyle;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getLessonAmount() {
            return lessonAmount;
        }

        public String getMobileFile() {
            return mobileFile;
        }

        public int getListStyle() {
            return listStyle;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", lessonAmount=" + lessonAmount +
                    ", mobileFile='" + mobileFile + '\'' +
                    ", listStyle=" + listStyle +
                    '}';
        }
    }
}
