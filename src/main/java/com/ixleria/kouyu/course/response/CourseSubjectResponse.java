/*
 * Each ObjBean in obj describes one short video: title, teacher, cover image, video path and input
 * time. All fields are read-only through getters.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/special-column: the special columns (short videos) with their cover and date.
 */
public class CourseSubjectResponse implements Serializable {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseSubjectResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        /**
         * An int id, unlike the String ids of the product beans elsewhere in this package.
         */
        private int id;
        private String title;
        private String teacherName;
        private String smallPhoto;
        private String video;
        /**
         * A long kept as the raw number from the reply. No unit conversion or date formatting
         * happens in this class.
         */
        private long inputtime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getSmallPhoto() {
            return smallPhoto;
        }

        public String getVideo() {
            return video;
        }

        public long getInputtime() {
            return inputtime;
        }

        /**
         * teacherName is left out, so log lines show only the other five fields.
         */
        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", smallPhoto='" + smallPhoto + '\'' +
                    ", video='" + video + '\'' +
                    ", inputtime=" + inputtime +
                    '}';
        }
    }
}
