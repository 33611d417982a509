package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/teacher-list: the teachers of a product.
 */
public class CourseDetailTeacherListResponse implements Serializable {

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
        return "CourseDetailTeacherListResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String teacherName;
        private String teacherDescription;
        private String teacherIco;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherDescription() {
            return teacherDescription;
        }

        public String getTeacherIco() {
            return teacherIco;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", teacherName='" + teacherName + '\'' +
                    ", teacherDescription='" + teacherDescription + '\'' +
                    ", teacherIco='" + teacherIco + '\'' +
                    '}';
        }
    }
}
