/*
 * Carries the brand list for the trade-in home grid, read through getGoodsBrand.
 */
package com.garnolin.lexunuser.bean;

import java.util.List;

/**
 * The trade-in home's search info: the brands shown in its grid.
 */
public class SearchInfoBean {
    private List<GoodsBrandBean> goodsBrand;

    public List<GoodsBrandBean> getGoodsBrand() {
        return goodsBrand;
    }

    /**
     * One brand tile in the grid: thumb is its image and name is its label.
     */
    public static class GoodsBrandBean {
        private String thumb;
        private String name;

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }
    }
}
