/*
 * Holds what a repair form offers for one model: spec groups whose options carry a check flag, and
 * fault groups whose faults carry one too. The check flags are the only state client code can
 * change, so the user's picks live in these objects and are found again by scanning the lists for
 * checked entries.
 */
package com.garnolin.lexunuser.ui.repair;

import java.util.List;

/**
 * What a model can be repaired for: its spec options (one is chosen per spec) and its fault groups.
 */
public class RepairGoodsInfoBean {
    private String goodsName;
    private List<CateSpecListBean> cateSpecList;
    private List<FixFaultArrBean> fixFaultArr;

    public String getGoodsName() {
        return goodsName;
    }

    public List<CateSpecListBean> getCateSpecList() {
        return cateSpecList;
    }

    public List<FixFaultArrBean> getFixFaultArr() {
        return fixFaultArr;
    }

    /** One spec (e.g. 存储容量) with its options. */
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
            private String item;
            /** Whether the user has chosen the option; client state only. */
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

            /**
             * Setting one option leaves the other options of the same spec unchanged, so keeping a
             * single choice per spec means clearing the others first.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }

    /** A group of faults (e.g. 屏幕问题). */
    public static class FixFaultArrBean {
        private String name;
        private List<FaultBean> fault;

        public String getName() {
            return name;
        }

        public List<FaultBean> getFault() {
            return fault;
        }

        public static class FaultBean {
            private int id;
            private String name;
            /** Whether the user has ticked the fault; client state only. */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Only this fault's flag changes; any number of faults can be checked at once.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
