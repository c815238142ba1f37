package com.garnolin.lexunuser.ui.repair;

import java.util.List;

/**
 * One repair order in full: status 0 submitted, 1 priced, 3 repaired; is_accept 1 once the user
 * accepts the price; member_goods_status 0 awaiting the phone, 1 in repair, 2 repaired;
 * pay_status 3 paid; is_del 1 cancelled. orderBill is null until an invoice is requested.
 */
public class RepairDetailBean {
    private int id;
    private String goods_title;
    private String item_name;
    private List<FaultsBean> faults;
    private String order_sn;
    private String created_at;
    private String remark;
    private List<String> thumbArr;
    private String fix_price;
    private int status;
    private int is_accept;
    private int is_del;
    private int member_goods_status;
    private int pay_status;
    private StaffBean staff;
    private OrderBillBean orderBill;
    private StoreBean store;

    public int getId() {
        return id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getItem_name() {
        return item_name;
    }

    public List<FaultsBean> getFaults() {
        return faults;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getThumbArr() {
        return thumbArr;
    }

    public String getFix_price() {
        return fix_price;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getMember_goods_status() {
        return member_goods_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public OrderBillBean getOrderBill() {
        return orderBill;
    }

    public StoreBean getStore() {
        return store;
    }

    /** A fault the user reported. */
    public static class FaultsBean {
        private FaultBean fault;

        public FaultBean getFault() {
            return fault;
        }

        public static class FaultBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /** A replaced part (the parts list of the completed order). */
    public static class MemberBean {
    }

    /** The staff member who repairs the phone. */
    public static class StaffBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The invoice requested: bill_class 1 electronic (dz_thumb is its download address once issued),
     * 2 paper; take_type 0 at the store, 1 by mail; is_lssue 0 under review, 1 issued.
     */
    public static class OrderBillBean {
        private int bill_class;
        private String dz_thumb;
        private int is_lssue;
        private int take_type;
        private String logistics_nameX;
        private String logistics_homeX;

        public int getBill_class() {
            return bill_class;
        }

        public String getDz_thumb() {
            return dz_thumb;
        }

        public int getIs_lssue() {
            return is_lssue;
        }

        public int getTake_type() {
            return take_type;
        }

        public String getLogistics_nameX() {
            return logistics_nameX;
        }

        public String getLogistics_homeX() {
            return logistics_homeX;
        }
    }

    /** The store where a paper invoice is collected. */
    public static class StoreBean {
        private String name;
        private String phone;
        private String address;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
