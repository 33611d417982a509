package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * A list of products (courses or training products): the category product lists and the user's
 * own product list. listStyle 7 is a course, 6 a training product.
 */
public class CourseApplyOfDataListResponse implements Serializable {

    private int code;
    private String message;
    private List<ObjBean> obj;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseApplyOfDataListResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private String id;
        private String name;
        private String teacherName;
        private int lessonAmount;
        private String mobileFile;
        private int listStyle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getLessonAmount() {
            return lessonAmount;
        }

        public void setLessonAmount(int lessonAmount) {
            this.lessonAmount = lessonAmount;
        }

        public String getMobileFile() {
            return mobileFile;
        }

        public void setMobileFile(String mobileFile) {
            this.mobileFile = mobileFile;
        }

        public int getListStyle() {
            return listStyle;
        }

        public void setListStyle(int listStyle) {
            this.listStyle = listStyle;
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
