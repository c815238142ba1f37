/*
 * Splits the questionnaire into two lists of groups: cateSpecList for specs and attrItemArr for
 * conditions. Each group holds options with an id, a label and a check flag. The one-choice and
 * several-choice rules are not enforced here. setCheck changes one option at a time, so the screen
 * must untick the other options of a group itself. goodsName names the model.
 */
package com.garnolin.lexunuser.ui.old_phone;

import java.util.List;

/**
 * The valuation questionnaire of one model: spec groups (one choice each) and condition groups
 * (one choice each, several in the group named 其他异常).
 */
public class OldInfoDetailBean {
    private String goodsName;
    private List<CateSpecListBean> cateSpecList;
    private List<AttrItemArrBean> attrItemArr;

    public String getGoodsName() {
        return goodsName;
    }

    public List<CateSpecListBean> getCateSpecList() {
        return cateSpecList;
    }

    public List<AttrItemArrBean> getAttrItemArr() {
        return attrItemArr;
    }

    public static class CateSpecListBean {
        private String name;
        private List<ItemArrBean> itemArr;

        public String getName() {
            return name;
        }

        public List<ItemArrBean> getItemArr() {
            return itemArr;
        }

        public static class ItemArrBean {
            private int id;
            /**
             * Spec options call their label item, while condition options call it val, so code
             * that reads both lists must use the matching getter.
             */
            private String item;
            private boolean check;

            public int getId() {
                return id;
            }

            public String getItem() {
                return item;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }

    public static class AttrItemArrBean {
        private String name;
        private List<ItemArrBeanX> itemArr;

        public String getName() {
            return name;
        }

        public List<ItemArrBeanX> getItemArr() {
            return itemArr;
        }

        public static class ItemArrBeanX {
            private int id;
            private String val;
            /**
             * check starts false for every option, so a freshly loaded questionnaire has nothing
             * chosen. A group is answered once at least one of its options is ticked.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getVal() {
                return val;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
