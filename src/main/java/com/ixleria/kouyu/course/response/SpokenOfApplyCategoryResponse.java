/*
 * Holds a list of id and name pairs. Unlike most reply beans in this package, ObjBean has setters,
 * so its values can be changed after the reply is read.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/category/category-list: the sub-categories of a category.
 */
public class SpokenOfApplyCategoryResponse implements Serializable {

    /**
     * Returned as stored, so it is null when the reply carried no list.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "SpokenOfApplyCategoryResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        /**
         * An int, so it reads as 0 when unset.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        /**
         * Lets callers overwrite the id after the bean is filled, for example to build an entry by
         * hand.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
