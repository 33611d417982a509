package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/base-info: name, lesson count and cover of a product.
 */
public class CourseDetailResponse implements Serializable {

    private int code;
    private String message;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ObjBean getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseDetailResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        private int lessonAmount;
        private String mobileFile;
        private String teacherName;
        private int listStyle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getTeacherName() {
            return teacherName;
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
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", lessonAmount=" + lessonAmount +
                    ", mobileFile='" + mobileFile + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", listStyle=" + listStyle +
                    '}';
        }
    }
}
