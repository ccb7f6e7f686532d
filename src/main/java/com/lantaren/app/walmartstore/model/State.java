/*
 * Holds a state's id, name and location count, with accessors and no other logic.
 */
package com.lantaren.app.walmartstore.model;

import java.io.Serializable;

/**
 * A state with the number that the state list query counts for it. Serializable so it can be
 * nested inside a serialized ExitPoi.
 */
public class State implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    /**
     * Set from a query result; DBManagerTest expects 2 for Kansas and 1 for Kentucky when
     * getStates is given "4".
     */
    private int nrLocations;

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

    public int getNrLocations()
    {
        return nrLocations;
    }

    public void setNrLocations(int nrLocations)
    {
        this.nrLocations = nrLocations;
    }
}
