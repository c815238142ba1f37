/*
 * Serializable holder of a string mok and a list of ArrearsDetailBean records, with plain getters
 * and setters and no logic of its own.
 */
package com.garnolin.lexunuser.ui.arrears;

import java.io.Serializable;
import java.util.List;

public class ArrearsListBean implements Serializable {

    private String mok;

    private List<ArrearsDetailBean> list;

    public String getMok() {
        return mok;
    }

    public void setMok(String mok) {
        this.mok = mok;
    }

    public List<ArrearsDetailBean> getList() {
        return list;
    }

    public void setList(List<ArrearsDetailBean> list) {
        this.list = list;
    }



}
