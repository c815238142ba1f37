/*
 * A flat goods card for the home store list, with an id, image, title, keyword line and a price
 * kept as text.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

/**
 * A goods of the home tab's store list, as homeGoodsList answers it for the home tab.
 */
public class HomeGoodsListBean {
    private int id;
    private String thumb;
    private String keyword;
    /**
     * The price is kept as text, so parse it before any arithmetic.
     */
    private String price;
    private String title;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
