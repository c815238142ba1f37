/*
 * Builds an address line from province, city and district ids. It walks the same region tree the
 * region picker uses, parsed from the app's JSON asset, and appends the name at each level whose
 * id matches.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;

import com.garnolin.lexunuser.util.city.CityBean;
import com.garnolin.lexunuser.util.city.DistrictBean;
import com.garnolin.lexunuser.util.city.ProvinceBean;
import com.garnolin.lexunuser.util.city.utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns region ids into their names, from the same china_city_data.json asset the region picker
 * reads.
 */
public class AddressEncodeUtil {

    /**
     * The province, city and district names run together, e.g. "陕西省西安市雁塔区". The lookup
     * stops at the first id the tree doesn't hold, leaving the names found so far.
     */
    public static String getDetail(Context context, String provinceId, String cityId, String areaId) {
        // Each call reads and parses the whole asset anew; nothing is kept between calls.
        List<ProvinceBean> provinces = new Gson().fromJson(utils.getJson(context, "china_city_data.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
        StringBuilder names = new StringBuilder();
        for (ProvinceBean province : provinces) {
            // Ids are compared as strings, so a province id of 12 matches "12" but not "012".
            if (String.valueOf(province.getId()).equals(provinceId)) {
                names.append(province.getName());
                for (CityBean city : province.getCityList()) {
                    if (String.valueOf(city.getId()).equals(cityId)) {
                        names.append(city.getName());
                        // The districts come from the city's getCityList, the same accessor name
                        // as one level up.
                        for (DistrictBean district : city.getCityList()) {
                            if (String.valueOf(district.getId()).equals(areaId)) {
                                names.append(district.getName());
                            }
                        }
                    }
                }
            }
        }
        // If the province id matches nothing, the result is the empty string.
        return names.toString();
    }

    /** The same, for the ids as an address holds them. */
    public static String getDetail(Context context, int provinceId, int cityId, int areaId) {
        // Each int becomes its decimal text, so 12 is looked up as "12".
        return getDetail(context, String.valueOf(provinceId), String.valueOf(cityId), String.valueOf(areaId));
    }
}
