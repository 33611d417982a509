package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/find: the products whose name holds the keywords.
 */
public class SearchCourseResponse implements Serializable {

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
        return "SearchCourseResponse{" +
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

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", lessonAmount=" + lessonAmount +
                    ", mobileFile='" + mobileFile + '\'' +
                    '}';
        }
    }
}
