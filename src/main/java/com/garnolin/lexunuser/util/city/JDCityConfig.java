/*
 * Carries the picker's level choice, which is province, city and district unless setShowType
 * changes it. Builder.build returns a new config with that default.
 */
package com.garnolin.lexunuser.util.city;

/**
 * Settings of the region picker: which levels it asks for.
 */
public class JDCityConfig {
    /** The levels asked for; province, city and district is the one the app uses. */
    public enum ShowType {
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
