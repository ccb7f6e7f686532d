/*
 * Mutable holder for one keyword: id, names, suffix and a selection flag.
 */
package com.lantaren.app.walmartstore.data;

public class KeywordsData {

    public int id = 0;
    public String name = "";
    public String displayName = "";
    public String suffix = "";
    public boolean selected = false;

}
