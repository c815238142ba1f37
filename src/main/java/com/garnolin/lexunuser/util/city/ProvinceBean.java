/*
 * Top of the region tree as Gson reads it: id, name and cities. The order of the cities list sets
 * the positions that the picker's taps index into.
 */
package com.garnolin.lexunuser.util.city;

import java.util.List;

/**
 * A province of the region tree in the china_city_data.json asset, with its cities.
 */
public class ProvinceBean {
    private int id;
    private String name;
    private List<CityBean> cityList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
