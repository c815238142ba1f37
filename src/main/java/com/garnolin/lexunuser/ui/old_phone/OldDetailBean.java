/*
 * Describes a trade-in request at three levels: the device and its questionnaire answers, the
 * member who filed it, and, once accepted, the order and the handling staff member with their
 * store. Callers choose what to show from status and is_accept. They reach deeper objects through
 * getters that return null when the response leaves those objects out. old_goods_order and staff
 * are meant to be read only when is_accept is 1.
 */
package com.garnolin.lexunuser.ui.old_phone;

import java.util.List;

/**
 * One trade-in request in full. status: 0 cancelled, 1 in progress, 2 finished. pre_price is null
 * until priced. When the quote is accepted (is_accept 1) it carries its order and the staff who
 * handles it.
 */
public class OldDetailBean {
    private String goods_title;
    /**
     * Kept as text, so null (not yet priced) stays distinct from any price. Check for null before
     * showing or parsing it.
     */
    private String pre_price;
    private String pre_remark;
    /**
     * Each entry pairs a questionnaire group with its chosen value. The list can be null if
     * missing.
     */
    private List<AssessAttrBean> assess_attr;
    private String order_sn;
    private String created_at;
    private MemberBean member;
    /**
     * The device photo paths as a list of strings, null when the field is absent.
     */
    private List<String> thumbArr;
    private int status;
    /**
     * An int, so a missing flag reads as 0 and is treated like any value other than 1.
     */
    private int is_accept;
    private OldGoodsOrderBean old_goods_order;
    private StaffBean staff;

    public String getGoods_title() {
        return goods_title;
    }

    public String getPre_price() {
        return pre_price;
    }

    public String getPre_remark() {
        return pre_remark;
    }

    public List<AssessAttrBean> getAssess_attr() {
        return assess_attr;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public MemberBean getMember() {
        return member;
    }

    public List<String> getThumbArr() {
        return thumbArr;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public OldGoodsOrderBean getOld_goods_order() {
        return old_goods_order;
    }

    public StaffBean getStaff() {
        return staff;
    }

    /** One answer of the questionnaire: the group and the chosen value. */
    public static class AssessAttrBean {
        private String attr;
        private String val;

        public String getAttr() {
            return attr;
        }

        public String getVal() {
            return val;
        }
    }

    public static class MemberBean {
        private String name;
        /**
         * address_id is a text id, not an address. The address text for the hand-over is the
         * order's user_address.
         */
        private String address_id;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * The order made when the quote is accepted. status 1 awaits the hand-over; delivery_type 1
     * pick-up, 2 express, 3 at the store; pay_at is set once paid out.
     */
    public static class OldGoodsOrderBean {
        private int id;
        private int status;
        private int delivery_type;
        /**
         * pay_at is kept as text and stays null until the payout has been made.
         */
        private String pay_at;
        /**
         * pay_type, pay_num and pay_name hold the payout account's type, number and holder name.
         */
        private int pay_type;
        private String pay_num;
        private String pay_name;
        /**
         * The user_ fields are the contact name, address and phone recorded on the order.
         */
        private String user_name;
        private String user_address;
        private String user_phone;
        /**
         * The order's total is text, like the other prices.
         */
        private String total_price;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getDelivery_type() {
            return delivery_type;
        }

        public String getPay_at() {
            return pay_at;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPay_num() {
            return pay_num;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getTotal_price() {
            return total_price;
        }
    }

    public static class StaffBean {
        private String name;
        private String phone;
        /**
         * The store is reached only through the staff member, so staff must be non-null before
         * getStore() is called.
         */
        private StoreBean store;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public StoreBean getStore() {
            return store;
        }
    }

    /**
     * Declared at the top level of OldDetailBean but used only as the type of StaffBean's store.
     */
    public static class StoreBean {
        private String name;
        private String address;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
