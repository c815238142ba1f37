/*
 * Mirrors a single order-detail response as read-only fields, with nested types for the delivery
 * staff, invoice, store, addresses and goods lines. Gson fills fields by name. @SerializedName
 * maps the X-suffixed Java names to the plain JSON keys, so PsStaffBean.phoneX reads "phone" and
 * OrderBillBean's logistics fields read "logistics_name" and "logistics_home". OrderGoodsBean
 * extends the order-list line, adding goods ids, a title, a service price, its own order number
 * and a client-only check flag. OrderAddressBean and AreaBean split an address into province, city
 * and area names plus a street line.
 */
package com.garnolin.lexunuser.ui.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order in full as getOrderDetail answers it: consignee and address, delivery, payment,
 * amounts, status, review, invoice and goods lines.
 */
public class OrderDetailBean {
    private int id;
    private String person;
    private String phone;
    private String order_sn;
    private String created_at;
    private String pay_at;
    /**
     * pay_price, preferential, store_discount and total_price are strings, so any arithmetic on
     * them needs parsing first, and no relation among them is enforced here.
     */
    private String pay_price;
    /**
     * pay_way, delivery_type and shouhou_status are int codes this class does not name; Gson
     * leaves 0 when a key is absent.
     */
    private int pay_way;
    private int delivery_type;
    /**
     * ps_staff_id sits next to ps_staff. When the staff object is not sent, ps_staff is null while
     * the id reads 0.
     */
    private int ps_staff_id;
    private PsStaffBean ps_staff;
    private String logistics_name;
    private String logistics_home;
    private String preferential;
    private String store_discount;
    private String total_price;
    private String big_status;
    /**
     * comment is typed Object, so Gson builds whatever shape the JSON has (a map, list, string,
     * number or boolean). Its runtime type needs checking before any cast.
     */
    private Object comment;
    private int shouhou_status;
    private String out_staff;
    /**
     * Both addresses have the same shape and are null when their key is missing; this class does
     * not choose between them.
     */
    private OrderAddressBean address;
    private OrderAddressBean default_address;
    private OrderBillBean orderBill;
    private StoreBean store;
    private List<OrderGoodsBean> order_goods;

    public int getId() {
        return id;
    }

    public String getPerson() {
        return person;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPay_at() {
        return pay_at;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getPay_way() {
        return pay_way;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public int getPs_staff_id() {
        return ps_staff_id;
    }

    public PsStaffBean getPs_staff() {
        return ps_staff;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public String getLogistics_home() {
        return logistics_home;
    }

    public String getPreferential() {
        return preferential;
    }

    public String getStore_discount() {
        return store_discount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getBig_status() {
        return big_status;
    }

    public Object getComment() {
        return comment;
    }

    public int getShouhou_status() {
        return shouhou_status;
    }

    public String getOut_staff() {
        return out_staff;
    }

    public OrderAddressBean getAddress() {
        return address;
    }

    public OrderAddressBean getDefault_address() {
        return default_address;
    }

    public OrderBillBean getOrderBill() {
        return orderBill;
    }

    public StoreBean getStore() {
        return store;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /** A goods line with its services' unit price and its own order number. */
    public static class OrderGoodsBean extends OrderBean.ListBean.OrderGoodsBean {
        private int goods_id;
        private String item_id;
        private String goods_title;
        /**
         * virtual_price is a string beside the inherited price and total_price, and nothing here
         * adds them together.
         */
        private String virtual_price;
        private String order_sn;
        /**
         * Because check is transient, Gson neither reads nor writes it: it is false after parsing
         * and holds client-side selection only.
         */
        private transient boolean check;

        public int getGoods_id() {
            return goods_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getVirtual_price() {
            return virtual_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class OrderAddressBean {
        private AreaBean province;
        private AreaBean city;
        private AreaBean area;
        private String address;

        public AreaBean getProvince() {
            return province;
        }

        public AreaBean getCity() {
            return city;
        }

        public AreaBean getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Gson drops JSON keys that have no matching field, so areaname is the only value kept from
     * each area object.
     */
    public static class AreaBean {
        private String areaname;

        public String getAreaname() {
            return areaname;
        }
    }

    public static class PsStaffBean {
        private String name;
        @SerializedName("phone")
        private String phoneX;

        public String getName() {
            return name;
        }

        public String getPhoneX() {
            return phoneX;
        }
    }

    /**
     * RepairDetailBean reuses this type for its invoice, so a field change here changes how repair
     * orders parse too.
     */
    public static class OrderBillBean {
        private int bill_class;
        private String dz_thumb;
        private int is_lssue;
        private int take_type;
        /**
         * These keys repeat the outer order's logistics_name and logistics_home; the X names give
         * the invoice's copies their own getters.
         */
        @SerializedName("logistics_name")
        private String logistics_nameX;
        @SerializedName("logistics_home")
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

    /**
     * RepairDetailBean also reuses this type, so adding or renaming fields affects both order
     * kinds.
     */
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
