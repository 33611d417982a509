package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/tree read as a table of contents: the root node of the product and its
 * children, three levels deep. type 2 marks a knowledge point (a video, klId), any other type a group.
 */
public class CourseTableOfDetailResponse implements Serializable {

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
        return "CourseTableOfDetailResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        private int type;
        private int klId;
        private List<ChildrenBeanXX> children;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getKlId() {
            return klId;
        }

        public void setKlId(int klId) {
            this.klId = klId;
        }

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanXX> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    ", klId=" + klId +
                    ", children=" + children +
                    '}';
        }

        public static class ChildrenBeanXX implements Serializable {

            private int id;
            private String name;
            private int type;
            private int klId;
            private List<ChildrenBeanX> children;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getKlId() {
                return klId;
            }

            public void setKlId(int klId) {
                this.klId = klId;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            @Override
            public String toString() {
                return "ChildrenBeanXX{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", type=" + type +
                        ", klId=" + klId +
                        ", children=" + children +
                        '}';
            }

            public static class ChildrenBeanX implements Serializable {

                private int id;
                private String name;
                private int type;
                private int klId;
                private List<ChildrenBean> children;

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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getKlId() {
                    return klId;
                }

                public void setKlId(int klId) {
                    this.klId = klId;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                @Override
                public String toString() {
                    return "ChildrenBeanX{" +
                            "id=" + id +
                            ", name='" + name + '\'' +
                            ", type=" + type +
                            ", klId=" + klId +
                            ", children=" + children +
                            '}';
                }

                public static class ChildrenBean implements Serializable {

                    private int id;
                    private String name;
                    private int type;
                    private int klId;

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

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public int getKlId() {
                        return klId;
                    }

                    public void setKlId(int klId) {
                        this.klId = klId;
                    }

                    @Override
                    public String toString() {
                        return "ChildrenBean{" +
                                "id=" + id +
                                ", name='" + name + '\'' +
                                ", type=" + type +
                                ", klId=" + klId +
                                '}';
                    }
                }
            }
        }
    }
}
