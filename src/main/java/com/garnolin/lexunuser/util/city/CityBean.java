/*
 * Holds one city as Gson fills it from the region asset; getCityList returns its districts, in the
 * order the picker lists them.
 */
package com.garnolin.lexunuser.util.city;

import java.util.List;

/**
 * A city of the region tree; its districts are under "cityList" too, as in the asset.
 */
public class CityBean {
    private int id;
    private String name;
    private List<DistrictBean> cityList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }
}
