/*
 * Forms a two-level category tree. Top entries carry an id, a title and children, and each child
 * holds a selection flag for the left list.
 */
package com.garnolin.lexunuser.ui.old_phone;

import java.util.List;

/**
 * A top-level goods category with its subcategories.
 */
public class OldGoodsListBean {
    private int id;
    private String title;
    /**
     * children can be null when the data leaves it out, so check it before iterating.
     */
    private List<ChildrenBeanX> children;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * Only the child level has check. setCheck changes one child at a time, so keeping a single
     * selection means clearing the old child's flag too.
     */
    public static class ChildrenBeanX {
        private int id;
        private String title;
        /** Whether the subcategory is the one chosen in the left list. */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
