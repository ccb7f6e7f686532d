/*
 * Serializable holder for a POI type: id, name, two image values and a pushpin value, filled by
 * ExitPoi.setDataFromCursor except for its id.
 */
package com.lantaren.app.walmartstore.model;

import java.io.Serializable;

public class PoiType implements Serializable {

    /**
     * Keeps serialized PoiType data readable while it stays unchanged.
     */
    private static final long serialVersionUID = 4329854722147848280L;

    private int id;
    private String name = "";
    private String image30 = "";
    private String image40 = "";
    private String pushpin = "";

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

    public String getImage30()
    {
        return image30;
    }

    public void setImage30(String image30)
    {
        this.image30 = image30;
    }

    public String getImage40()
    {
        return image40;
    }

    public void setImage40(String image40)
    {
        this.image40 = image40;
    }

    public String getPushpin()
    {
        return pushpin;
    }

    public void setPushpin(String pushpin)
    {
        this.pushpin = pushpin;
    }
}
