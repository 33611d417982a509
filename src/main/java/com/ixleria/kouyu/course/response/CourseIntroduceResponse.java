/*
 * Holds three free-text fields for a course description as one ObjBean under obj. There are no
 * setters, and toString prints all three.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/desc: who a course is for, its introduction and its objectives.
 */
public class CourseIntroduceResponse implements Serializable {

    /**
     * A single object, so getObj returns null when the reply had none.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseIntroduceResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        /**
         * crowd, introduction and objectives are passed on as given, so any markup inside them is
         * not parsed here.
         */
        private String crowd;
        private String introduction;
        private String objectives;

        public String getCrowd() {
            return crowd;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getObjectives() {
            return objectives;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "crowd='" + crowd + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", objectives='" + objectives + '\'' +
                    '}';
        }
    }
}
