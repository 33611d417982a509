/*
 * Wraps the search matches as ObjBean rows. They carry the same id, name, teacher, lesson count
 * and cover fields as the category product lists, but no listStyle. All values are read-only
 * through getters.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/find: the products whose name holds the keywords.
 */
public class SearchCourseResponse implements Serializable {

    /**
     * Returned as stored. A search with no matches yields whatever the reply held, null or an
     * empty list.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "SearchCourseResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        /**
         * A String, matching the product ids of the other product list replies.
         */
        private String id;
        private String name;
        private String teacherName;
        private int lessonAmount;
        /**
         * Kept as a plain String and not resolved to a full address here.
         */
        private String mobileFile;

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
