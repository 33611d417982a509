/*
 * Holds one product's base info as a single ObjBean under obj, read only through getters. toString
 * nests the bean's own text.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/base-info: name, lesson count and cover of a product.
 */
public class CourseDetailResponse implements Serializable {

    /**
     * A single object, not a list, so getObj returns null when the reply had none.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseDetailResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private String name;
        /**
         * An int, so an unset lesson count reads as 0 rather than null.
         */
        private int lessonAmount;
        private String mobileFile;

        public String getName() {
            return name;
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
                    "name='" + name + '\'' +
                    ", lessonAmount=" + lessonAmount +
                    ", mobileFile='" + mobileFile + '\'' +
                    '}';
        }
    }
}
