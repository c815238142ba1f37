/*
 * Holds a group's display name, a desc string that tells what the group filters, and its option
 * list, all read-only. ScreenAdapter shows the name as a header row and the options as tickable
 * cells.
 */
package com.garnolin.lexunuser.ui.order;

import java.util.List;

/**
 * A filter group of the goods list's drawer: its name, what it filters ("品牌的对象" for goods
 * types, else attributes) and its options.
 */
public class GroupItemBean {
    private String name;
    private String desc;
    private List<ChildItemBean> itemBeanList;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<ChildItemBean> getItemBeanList() {
        return itemBeanList;
    }
}
