/*
 * Holds a repair order's detail as read-only fields, including several int status codes that are
 * read together to place the order in its flow. It reuses OrderDetailBean's invoice and store
 * types, so those fields parse the same way as for shop orders. Faults arrive as wrappers that
 * each hold one named fault, photos as a list of strings, and the quoted price as a string.
 */
package com.garnolin.lexunuser.ui.repair;

import com.garnolin.lexunuser.ui.order.OrderDetailBean;

import java.util.List;

/**
 * One repair order in full: status 0 submitted, 1 priced, 3 repaired; is_accept 1 once the user
 * accepts the price; member_goods_status 0 awaiting the phone, 1 in repair, 2 repaired;
 * pay_status 3 paid; is_del 1 cancelled. orderBill (as a shop order has it) is null until an
 * invoice is requested; store is where a paper invoice is collected.
 */
public class RepairDetailBean {
    private int id;
    private String goods_title;
    private String item_name;
    private List<FaultsBean> faults;
    private String order_sn;
    private String created_at;
    private String remark;
    /**
     * thumbArr reads null if the key is missing, which differs from an empty list.
     */
    private List<String> thumbArr;
    /**
     * fix_price is a string, so any arithmetic or zero test needs parsing first.
     */
    private String fix_price;
    /**
     * These status ints have no combined state here. An absent key leaves 0, which for status and
     * member_goods_status is also a real code.
     */
    private int status;
    private int is_accept;
    private int is_del;
    private int member_goods_status;
    private int pay_status;
    private StaffBean staff;
    private OrderDetailBean.OrderBillBean orderBill;
    private OrderDetailBean.StoreBean store;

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

    public OrderDetailBean.OrderBillBean getOrderBill() {
        return orderBill;
    }

    public OrderDetailBean.StoreBean getStore() {
        return store;
    }

    /** A fault the user reported. */
    public static class FaultsBean {
        /**
         * Each entry wraps its fault in its own object, so the name is two calls deep:
         * getFault().getName().
         */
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
}
