package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/desc: who a course is for, its introduction and its objectives.
 */
public class CourseIntroduceResponse implements Serializable {

    private int code;
    private String message;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "CourseIntroduceResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private String crowd;
        private String introduction;
        private String objectives;

        public String getCrowd() {
            return crowd;
        }

        public void setCrowd(String crowd) {
            this.crowd = crowd;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getObjectives() {
            return objectives;
        }

        public void setObjectives(String objectives) {
            this.objectives = objectives;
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
