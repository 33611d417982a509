package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/get-category-select: the course categories of the library. serviceValue 1..5
 * names the slot on the course tab, serviceId the category those screens list.
 */
public class CategorySelectResponse implements Serializable {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CategorySelectResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int serviceId;
        private int serviceValue;


        public int getServiceId() {
            return serviceId;
        }

        public int getServiceValue() {
            return serviceValue;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "serviceId=" + serviceId +
                    ", serviceValue=" + serviceValue +
                    '}';
        }
    }
}
