/*
 * Reuses the inherited image adapter for after-sale photos and adds setList, which hands a new
 * photo list to the superclass's setData.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.app.Activity;

import com.garnolin.lexunuser.ui.service.ReturnImageAdapter;

import java.util.List;

/**
 * The photos of an after-sale request, shown read-only as ReturnImageAdapter shows them.
 */
public class AfterImageAdapter extends ReturnImageAdapter {

    public AfterImageAdapter(List<String> list, Activity activity) {
        super(list, activity);
    }

    public void setList(List<String> list) {
        setData(list);
    }
}
