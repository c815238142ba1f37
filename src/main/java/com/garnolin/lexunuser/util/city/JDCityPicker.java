/*
 * Builds and shows a new region dialog on each showCityPicker call, parsing the whole asset afresh
 * into ProvinceBean objects. The three list taps form a chain through the province and city
 * fields. A province tap stores the province, a city tap reads its city from that province, and a
 * district tap reads the district from that city. init must run before showCityPicker, and a
 * listener must be set before the user taps a district or cancels.
 */
package com.garnolin.lexunuser.util.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garnolin.lexunuser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker: a dialog with three lists, province, city and district, read from the
 * china_city_data.json asset. Tapping a province lists its cities, a city its districts; tapping a
 * district reports the three and closes. Closing it otherwise reports a cancel.
 */
public class JDCityPicker {
    private Context context;
    private JDCityConfig config;
    private OnCityItemClickListener listener;
    /**
     * Set by a province tap and read by the city and district taps, so both follow the province
     * tapped last.
     */
    private ProvinceBean province;
    private CityBean city;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        List<ProvinceBean> provinces = new Gson().fromJson(utils.getJson(context, "china_city_data.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker, null);
        ListView provinceList = view.findViewById(R.id.city_province);
        ListView cityList = view.findViewById(R.id.city_city);
        ListView districtList = view.findViewById(R.id.city_district);
        // Only a cancel, such as the back key, reports onCancel; the dismiss after a district tap
        // does not.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(view)
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        List<String> names = new ArrayList<>();
        for (ProvinceBean p : provinces) {
            names.add(p.getName());
        }
        show(provinceList, names);
        provinceList.setOnItemClickListener((parent, v, position, id) -> {
            province = provinces.get(position);
            List<String> cities = new ArrayList<>();
            for (CityBean c : province.getCityList()) {
                cities.add(c.getName());
            }
            show(cityList, cities);
            // Clears the districts of any city chosen earlier, so a district tap always belongs to
            // a city of the current province.
            show(districtList, new ArrayList<>());
        });
        cityList.setOnItemClickListener((parent, v, position, id) -> {
            city = province.getCityList().get(position);
            List<String> districts = new ArrayList<>();
            for (DistrictBean d : city.getCityList()) {
                districts.add(d.getName());
            }
            show(districtList, districts);
        });
        districtList.setOnItemClickListener((parent, v, position, id) -> {
            // The dialog is dismissed before the choice is reported, which does not fire the
            // cancel listener, so a choice never also reports a cancel.
            dialog.dismiss();
            listener.onSelected(province, city, city.getCityList().get(position));
        });
        dialog.show();
    }

    private void show(ListView list, List<String> names) {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }
}
