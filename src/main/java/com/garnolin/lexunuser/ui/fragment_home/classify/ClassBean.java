/*
 * A three-level category tree. ClassBean holds ChildrenBeanX sections, which hold ChildrenBean
 * leaves. Only the leaves carry an id and a thumbnail, and only the top level keeps a check flag
 * for the on-screen selection.
 */
package com.garnolin.lexunuser.ui.fragment_home.classify;

import java.util.List;

/**
 * A top-level category of the tree homeSearchInfo answers, with its second-level categories and
 * their leaves; check marks the category picked on screen.
 */
public class ClassBean {
    private String title;
    private List<ChildrenBeanX> children;
    /**
     * A client-side flag that starts false unless the answer supplies it.
     */
    private boolean check;

    public String getTitle() {
        return title;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * A second-level section that has a title but no id of its own, so it cannot be selected by
     * id.
     */
    public static class ChildrenBeanX {
        private String title;
        private List<ChildrenBean> children;

        public String getTitle() {
            return title;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A leaf, the only level with an id, so it is where a tapped category can be identified.
         */
        public static class ChildrenBean {
            private int id;
            private String title;
            private ModelBean model;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public ModelBean getModel() {
                return model;
            }

            /**
             * Only the thumbnail of the leaf's model is read.
             */
            public static class ModelBean {
                private String thumb;

                public String getThumb() {
                    return thumb;
                }
            }
        }
    }
}
