/*
 * Holds a two-level reply. Each ObjBean is a group (a sub-category or a tag) with a name and a
 * productList of ProductListBean rows. The group exposes only its name and its products; its id
 * appears only in toString. ProductListBean has setters for all four fields, but lessonAmount is
 * read back only through toString.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/category/sub-category-product-list and /b2b/oral/product/ysky-tag-product:
 * sub-categories (or tags), each with its products.
 */
public class SpokenOfBasicResponse implements Serializable {

    /**
     * Returned as stored, so it is null when the reply carried no groups.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "SpokenOfBasicResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        /**
         * This group's id has no getter, so callers see it only through toString.
         */
        private int id;
        private String name;
        /**
         * May be null or empty for a group without products. No default list is created.
         */
        private List<ProductListBean> productList;

        public String getName() {
            return name;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", productList=" + productList +
                    '}';
        }

        /**
         * One product inside a group. Its id is a String, like the other product beans.
         */
        public static class ProductListBean implements Serializable {

            private String id;
            private String name;
            /**
             * Defaults to 0. It can be set, but apart from toString nothing here reads it back.
             */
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

            public void setLessonAmount(int lessonAmount) {
                this.lessonAmount = lessonAmount;
            }

            public String getMobileFile() {
                return mobileFile;
            }

            public void setMobileFile(String mobileFile) {
                this.mobileFile = mobileFile;
            }

            /**
             * Prints all four product fields, including lessonAmount, which has no getter.
             */
            @Override
            public String toString() {
                return "ProductListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", lessonAmount=" + lessonAmount +
                        ", mobileFile='" + mobileFile + '\'' +
                        '}';
            }
        }
    }
}
