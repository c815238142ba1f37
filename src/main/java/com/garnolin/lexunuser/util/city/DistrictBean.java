/*
 * Holds a district's id and name as Gson reads them; a district has no children.
 */
package com.garnolin.lexunuser.util.city;

/**
 * A district, the last level of the region tree.
 */
public class DistrictBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
