/*
 * Carries checkout data as read-only fields: goods lines that reuse the order-list line type, two
 * candidate addresses, the member and an invoice name. This class does not choose between the two
 * addresses.
 */
package com.garnolin.lexunuser.ui.order;

import com.garnolin.lexunuser.ui.address.AddressBean;

import java.util.List;

/**
 * An unpaid order as checkout shows it: its goods, the addresses to start from and the member's
 * default invoice name.
 */
public class ConfirmOrderBean {
    /**
     * Each element has exactly the fields of OrderBean.ListBean.OrderGoodsBean, because the
     * subclass adds none.
     */
    private List<OrderGoodsBean> order_goods;
    private AddressBean defaultMemberAddress;
    private AddressBean default_address;
    private MemberBean member;
    /**
     * kaiBillName is a top-level value, kept apart from MemberBean.person_bill_name; neither is
     * derived from the other here.
     */
    private String kaiBillName;

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public AddressBean getDefaultMemberAddress() {
        return defaultMemberAddress;
    }

    public AddressBean getDefault_address() {
        return default_address;
    }

    public MemberBean getMember() {
        return member;
    }

    public String getKaiBillName() {
        return kaiBillName;
    }

    /** A goods line; the same fields as an order list line. */
    public static class OrderGoodsBean extends OrderBean.ListBean.OrderGoodsBean {
    }

    public static class MemberBean {
        private String person_bill_name;

        public String getPerson_bill_name() {
            return person_bill_name;
        }
    }
}
