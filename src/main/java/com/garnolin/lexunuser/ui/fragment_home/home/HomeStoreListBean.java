/*
 * Holds one store record for the home screen's store list. Deserialization fills the fields and
 * the class offers only getters, so the rest of the code can only read a store.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

/**
 * A store as storeList answers it, with its region names and coordinates.
 */
public class HomeStoreListBean {
    private int id;
    private String name;
    private String address;
    private String phone;
    private String thumb;
    private String describe;
    /**
     * The region ids are kept as text. The matching names sit in provice, city and area.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * Each region object carries only areaname. If the object is missing from the data, its getter
     * returns null, so check it before reading the name.
     */
    private AreaBean provice;
    private AreaBean city;
    private AreaBean area;
    /**
     * The coordinates are kept as text. Any numeric use has to parse them and handle null or
     * malformed values.
     */
    private String lat;
    private String lng;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescribe() {
        return describe;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public AreaBean getProvice() {
        return provice;
    }

    public AreaBean getCity() {
        return city;
    }

    public AreaBean getArea() {
        return area;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public static class AreaBean {
        private String areaname;

        public String getAreaname() {
            return areaname;
        }
    }
}
