/*
 * Holds a city's id, name and postal code plus a location count, with getters and setters and no
 * other logic.
 */
package com.lantaren.app.walmartstore.model;

import java.io.Serializable;

/**
 * A city of a state. totalLocations is filled only by the city list query. Serializable so it can
 * be nested inside a serialized ExitPoi.
 */
public class City implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Both strings start empty, so an unset city adds blanks rather than "null" when concatenated
     * into row text.
     */
    private String name = "";
    private String postalCode = "";
    private int totalLocations;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public int getTotalLocations()
    {
        return totalLocations;
    }

    public void setTotalLocations(int totalLocations)
    {
        this.totalLocations = totalLocations;
    }
}
