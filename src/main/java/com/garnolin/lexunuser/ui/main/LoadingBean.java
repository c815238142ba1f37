/*
 * Serializable, so the advert can travel in an Intent or a Bundle. seconds reads 0 when the field
 * is absent.
 */
package com.garnolin.lexunuser.ui.main;

import java.io.Serializable;

/**
 * The splash advert loadingList answers: an image path and how many seconds it shows.
 */
public class LoadingBean implements Serializable {
    private String img_url;
    private int seconds;

    public String getImg_url() {
        return img_url;
    }

    public int getSeconds() {
        return seconds;
    }
}
