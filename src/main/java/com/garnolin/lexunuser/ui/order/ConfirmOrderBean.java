package com.garnolin.lexunuser.ui.order;

import java.util.List;

/**
 * An unpaid order as checkout shows it: its goods, the addresses to start from and the member's
 * default invoice name.
 */
public class ConfirmOrderBean {
    private List<OrderGoodsBean> order_goods;
    private DefaultAddressBean defaultMemberAddress;
    private DefaultAddressBean default_address;
    private MemberBean member;
    private String kaiBillName;

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public DefaultAddressBean getDefaultMemberAddress() {
        return defaultMemberAddress;
    }

    public DefaultAddressBean getDefault_address() {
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

    public static class DefaultAddressBean {
        private int id;
        private String name;
        private String phone;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class MemberBean {
        private String person_bill_name;

        public String getPerson_bill_name() {
            return person_bill_name;
        }
    }
}
