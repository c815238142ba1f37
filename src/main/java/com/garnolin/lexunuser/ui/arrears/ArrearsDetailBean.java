/*
 * A deserialized arrears record that implements Serializable all the way down, so the whole record
 * can be passed in an Intent or a Bundle. Every nested type also implements Serializable. Any new
 * nested field type must do the same, or serializing the record throws NotSerializableException.
 */
package com.garnolin.lexunuser.ui.arrears;

import java.io.Serializable;
import java.util.List;

/**
 * One arrears record (a credit sale in the store): the member who owes, the staff who sold, the
 * amount, its status (0 outstanding, 3 settled) and the order behind it. card_num holds the ID card
 * images and arrives as a comma list or as an array; the order's address as text or as an object.
 */
public class ArrearsDetailBean implements Serializable {
    private int id;
    private MemberBean member;
    private StaffBean staff;
    private String created_at;
    private String updated_at;
    /**
     * The owed amount is kept as text, exactly as sent, and must be parsed before any arithmetic.
     */
    private String money;
    private int status;
    private String thumb_name;
    /**
     * This field is declared as Object because its shape varies between answers. Callers must
     * check whether it holds text or a collection before reading it, and must not assume either
     * form.
     */
    private Object card_num;
    private OrderBean order;

    public int getId() {
        return id;
    }

    public MemberBean getMember() {
        return member;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getThumb_name() {
        return thumb_name;
    }

    public Object getCard_num() {
        return card_num;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The member who owes, with avatar, name and phone, all kept as text.
     */
    public static class MemberBean implements Serializable {
        private String thumb;
        private String name;
        private String phone;

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Only the selling staff member's name is carried.
     */
    public static class StaffBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class OrderBean implements Serializable {
        private String order_sn;
        /**
         * This field is also declared as Object because its shape varies. Check for text before
         * treating it as a structured address.
         */
        private Object address;
        private List<OrderGoodsBean> order_goods;

        public String getOrder_sn() {
            return order_sn;
        }

        public Object getAddress() {
            return address;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /**
         * One ordered goods line. Its price is text and num is an int, so any total needs price
         * parsed first.
         */
        public static class OrderGoodsBean implements Serializable {
            private String goods_thumb;
            private String goods_title;
            private String item_name;
            private String price;
            private int num;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
