package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/get-category-select: the course categories of the library. serviceValue 1..5
 * names the slot on the course tab, serviceId the category those screens list.
 */
public class CategorySelectResponse implements Serializable {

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
        return "CategorySelectResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        private int serviceId;
        private int serviceType;
        private int serviceValue;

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

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getServiceValue() {
            return serviceValue;
        }

        public void setServiceValue(int serviceValue) {
            this.serviceValue = serviceValue;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", serviceId=" + serviceId +
                    ", serviceType=" + serviceType +
                    ", serviceValue=" + serviceValue +
                    '}';
        }
    }
}
