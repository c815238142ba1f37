/*
 * Pairs a group value with its list of child values, both of generic types. Both are stored as
 * given and never reassigned after construction.
 */
package com.garnolin.lexunuser.util.screen;

import java.util.List;

/**
 * A filter group of the goods list's drawer and the options picked in it.
 */
public class TreeListDao<G, C> {
    private G groupDao;
    private List<C> subList;

    public TreeListDao(G groupDao, List<C> subList) {
        this.groupDao = groupDao;
        this.subList = subList;
    }

    public G getGroupDao() {
        return groupDao;
    }

    public List<C> getSubList() {
        return subList;
    }
}
