/*
 * Wraps a list of teacher entries. Each ObjBean carries a name, a description and an icon value,
 * read through getters only, and toString joins all three for logging.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/teacher-list: the teachers of a product.
 */
public class CourseDetailTeacherListResponse implements Serializable {

    /**
     * Returned as stored: null when the reply had no list, empty when it had an empty one.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseDetailTeacherListResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private String teacherName;
        private String teacherDescription;
        /**
         * Kept as a plain String. Nothing here checks it or turns it into a path or image.
         */
        private String teacherIco;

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
                    "teacherName='" + teacherName + '\'' +
                    ", teacherDescription='" + teacherDescription + '\'' +
                    ", teacherIco='" + teacherIco + '\'' +
                    '}';
        }
    }
}
