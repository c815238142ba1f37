/*
 * Receives onSelected with all three levels after a district tap, or onCancel when the dialog is
 * cancelled.
 */
package com.garnolin.lexunuser.util.city;

/**
 * What the region picker reports: a full province, city and district choice, or none.
 */
public abstract class OnCityItemClickListener {

    public abstract void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    public abstract void onCancel();
}
