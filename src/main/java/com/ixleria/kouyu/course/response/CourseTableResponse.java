/*
 * Lists the products of a category. Each ObjBean carries an id, a name and a structure list that
 * is that product's tree. The tree has three bean levels: StructureBean, ChildrenBeanX and the
 * leaf ChildrenBean, which has no children. Every level holds type and klId, so a reader walks
 * structure, then children, then children again, and checks type at each node to tell lessons from
 * groups. Fields are read-only through getters.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/category/categorytree-product-list: the products of a category, each with its
 * structure tree. type 2 marks a knowledge point (a video, klId), any other type a group.
 */
public class CourseTableResponse implements Serializable {

    /**
     * Returned as stored, so it is null when the reply carried no products.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseTableResponse{" +
                "obj=" + obj +
                '}';
    }

    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        /**
         * The top level of the product's tree, not a single root. Each entry is already a
         * first-level node.
         */
        private List<StructureBean> structure;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<StructureBean> getStructure() {
            return structure;
        }

        /**
         * Prints structure through each node's own toString, so the full tree appears in one log
         * line.
         */
        @Override
        public String toString() {
            return "ObjBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", structure=" + structure +
                    '}';
        }

        /**
         * First tree level below the product. It carries type and klId, so a node here may already
         * be a lesson.
         */
        public static class StructureBean implements Serializable {

            private int id;
            private String name;
            private int type;
            private int klId;
            /**
             * Null or empty when this node has no sub-nodes, for example when it is itself a
             * lesson.
             */
            private List<ChildrenBeanX> children;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getKlId() {
                return klId;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            @Override
            public String toString() {
                return "StructureBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", type=" + type +
                        ", klId=" + klId +
                        ", children=" + children +
                        '}';
            }

            /**
             * Second tree level. Its fields mirror the level above, with children typed to the
             * leaf class.
             */
            public static class ChildrenBeanX implements Serializable {

                private int id;
                private String name;
                private int type;
                private int klId;
                private List<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getType() {
                    return type;
                }

                public int getKlId() {
                    return klId;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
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

                /**
                 * Leaf level, with no children list. It exposes name, type and klId but not id,
                 * which shows only in toString.
                 */
                public static class ChildrenBean implements Serializable {

                    private int id;
                    private String name;
                    private int type;
                    /**
                     * An int, so it is 0 when unset. By the class comment, it names a video only
                     * when type is 2.
                     */
                    private int klId;

                    public String getName() {
                        return name;
                    }

                    public int getType() {
                        return type;
                    }

                    public int getKlId() {
                        return klId;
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
