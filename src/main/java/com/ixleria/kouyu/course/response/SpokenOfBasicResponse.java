package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/category/sub-category-product-list and /b2b/oral/product/ysky-tag-product:
 * sub-categories (or tags), each with its products.
 */
public class SpokenOfBasicResponse implements Serializable {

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
        return "SpokenOfBasicResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        private List<ProductListBean> productList;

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

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", productList=" + productList +
                    '}';
        }

        public static class ProductListBean implements Serializable {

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
                return "ProductListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", teacherName='" + teacherName + '\'' +
                        ", lessonAmount=" + lessonAmount +
                        ", mobileFile='" + mobileFile + '\'' +
                        '}';
            }
        }
    }
}
