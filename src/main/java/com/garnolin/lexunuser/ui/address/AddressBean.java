/*
 * An address record that is Serializable, so a whole address can travel as an Intent extra between
 * the address screens and back to a caller.
 */
package com.garnolin.lexunuser.ui.address;

import java.io.Serializable;

/**
 * One shipping address of the user. The region ids are those of the china_city_data.json asset,
 * and address is the street detail.
 */
public class AddressBean implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String address;
    /**
     * The region ids are kept as ints, and callers turn them into strings for the region-name
     * lookup.
     */
    private int province_id;
    private int city_id;
    private int area_id;
    /**
     * Only the value 1 marks the default address, which is the only case where the list shows its
     * mark.
     */
    private int is_default;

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

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getIs_default() {
        return is_default;
    }
}
