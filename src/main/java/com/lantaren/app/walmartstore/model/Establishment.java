/*
 * Holds an establishment's id, name, type id, PoiType and checked flag, with accessors and no
 * other logic.
 */
package com.lantaren.app.walmartstore.model;

import java.io.Serializable;

/**
 * A chain or kind of location, with the poitype that gives its icons. Serializable so it can be
 * nested inside a serialized ExitPoi. checked holds the Filter screen's choice.
 */
public class Establishment implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Starts empty; ChainAdapter takes its first character, which throws on an empty name.
     */
    private String name = "";
    private int typeid;
    /**
     * Starts null, but ChainAdapter calls getPoiType().getImage30(), so it must be set before an
     * item reaches that adapter.
     */
    private PoiType poiType = null;
    private boolean checked = false;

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

    public void setTypeid(int typeid)
    {
        this.typeid = typeid;
    }

    public PoiType getPoiType()
    {
        return poiType;
    }

    public void setPoiType(PoiType poiType)
    {
        this.poiType = poiType;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}
