/*
 * Models a product tree as four nested bean classes, one per depth: ObjBean at the root, then
 * ChildrenBeanXX, then ChildrenBeanX, then ChildrenBean. The last has no children list, so it ends
 * the tree. Every level repeats id, name, type and klId. A reader walks obj, then each children
 * list in turn, and checks type at each node to tell lessons from groups. All fields are
 * read-only, and each toString nests the text of its children.
 */
package com.ixleria.kouyu.course.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /b2b/oral/product/tree read as a table of contents: the root node of the product and its
 * children, three levels deep. type 2 marks a knowledge point (a video, klId), any other type a group.
 */
public class CourseTableOfDetailResponse implements Serializable {

    /**
     * A list even though it holds the root. Null or empty means no tree at all.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "CourseTableOfDetailResponse{" +
                "obj=" + obj +
                '}';
    }

    /**
     * Root node. Its getters expose only id, name and children, so the root's type and klId show
     * up only in toString.
     */
    public static class ObjBean implements Serializable {

        private int id;
        private String name;
        private int type;
        private int klId;
        /**
         * No default list is given, so a node without sub-nodes leaves this null unless the reply
         * filled it with an empty list.
         */
        private List<ChildrenBeanXX> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }



        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * Calls the children's toString in turn, so printing the root prints the whole tree down
         * to the leaves.
         */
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

        /**
         * Second level, first below the root. Unlike the root, it exposes type and klId, so each
         * node here can be checked as a lesson or a group.
         */
        public static class ChildrenBeanXX implements Serializable {

            private int id;
            private String name;
            private int type;
            private int klId;
            /**
             * Leads one level deeper, to ChildrenBeanX nodes.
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
                return "ChildrenBeanXX{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", type=" + type +
                        ", klId=" + klId +
                        ", children=" + children +
                        '}';
            }

            /**
             * Third level. It has the same four fields as its parent, with children typed to the
             * leaf class.
             */
            public static class ChildrenBeanX implements Serializable {

                private int id;
                private String name;
                private int type;
                private int klId;
                /**
                 * Leaf list. It may be null or empty when this node is itself a lesson or an empty
                 * group.
                 */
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
                 * Deepest level. It has no children field, so a node here cannot hold sub-nodes in
                 * this model.
                 */
                public static class ChildrenBean implements Serializable {

                    private int id;
                    private String name;
                    private int type;
                    /**
                     * An int, so it reads as 0 when unset. By the class comment, it names a video
                     * only on nodes whose type is 2.
                     */
                    private int klId;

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
