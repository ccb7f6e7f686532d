/*
 * Model of one point of interest, with a nested city, establishment and POI type.
 * setDataFromCursor fills it from a query row through a caller-supplied array of column indices,
 * building new City, Establishment and PoiType objects on each call. It serves as a map
 * ClusterItem through getPosition and is Serializable.
 */
package com.lantaren.app.walmartstore.model;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

public class ExitPoi implements Serializable, ClusterItem {

    /**
     * Fixes the serialized form's identity; changing it stops older serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -6965859132452580361L;

    private int id;
    private int establishmentId;
    private int cityId;
    private int uid;
    private double latitude;
    private double longitude;
    /**
     * Strings start empty, but setDataFromCursor can replace them with null, since
     * Cursor.getString returns null for a SQL NULL.
     */
    private String phone = "";
    private String address = "";
    private String address2 = "";
    private String comments = "";
    private String gpsdisplay = "";
    private String website = "";
    private String booking = "";
    private String imagesearch = "";
    private String recordid = "";
    private String rating = "";
    private String keyfilter = "";
    private String pin = "";
    /**
     * Null until setState is called; setDataFromCursor never sets it.
     */
    private State state = null;
    private City city = null;
    private Establishment establishment = null;

    /**
     * Not filled by setDataFromCursor; set them through setXx and setYy.
     */
    int xx;
    int yy;

    /**
     * columnIndices must hold at least 23 entries in a fixed order: slots 0 to 2 are phone,
     * latitude and longitude, 3 the city id, 4 and 5 the establishment id and name, 6 to 15 the
     * other scalar fields, 16 to 20 the type id and POI type data, 21 and 22 the city name and
     * postal code. id, establishmentId, cityId, address2 and gpsdisplay are left unchanged; the
     * establishment id goes only into the nested Establishment.
     */
    public void setDataFromCursor(Cursor c, int[] columnIndices){
        setUID(c.getInt(columnIndices[6]));
        setAddress(c.getString(columnIndices[7]));
        setPhone(c.getString(columnIndices[0]));
        setLatitude(c.getDouble(columnIndices[1]));
        setLongitude(c.getDouble(columnIndices[2]));
        setComments(c.getString(columnIndices[8]));
        setWebsite(c.getString(columnIndices[9]));
        setBooking(c.getString(columnIndices[10]));
        setImageSearch(c.getString(columnIndices[11]));
        setRecordID(c.getString(columnIndices[12]));
        setRating(c.getString(columnIndices[13]));
        setKeyfilter(c.getString(columnIndices[14]));
        setPin(c.getString(columnIndices[15]));

        // A fresh City per call, so rows never share nested objects.
        City city = new City();
        city.setId(c.getInt(columnIndices[3]));
        city.setName(c.getString(columnIndices[21]));
        city.setPostalCode(c.getString(columnIndices[22]));
        setCity(city);

        Establishment est = new Establishment();
        est.setName(c.getString(columnIndices[5]));
        est.setTypeid(c.getInt(columnIndices[16]));
        est.setId(c.getInt(columnIndices[4]));
        // The POI type hangs off the establishment, not off this object.
        PoiType poiType = new PoiType();
        poiType.setName(c.getString(columnIndices[17]));
        poiType.setImage30(c.getString(columnIndices[18]));
        poiType.setImage40(c.getString(columnIndices[19]));
        poiType.setPushpin(c.getString(columnIndices[20]));
        est.setPoiType(poiType);
        setEstablishment(est);
    }

    public int getXx() {
        return xx;
    }

    public void setXx(int xx) {
        this.xx = xx;
    }

    public int getYy() {
        return yy;
    }

    public void setYy(int yy) {
        this.yy = yy;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Establishment getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishment establishment) {
        this.establishment = establishment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(int establishmentId) {
        this.establishmentId = establishmentId;
    }

    /**
     * Strips a leading "1-" only on read; the stored value keeps it, so "1-234" returns "234".
     */
    public String getPhone() {
        if(phone.startsWith("1-"))
            return phone.substring(2);
        else
            return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getUID() {
        return uid;
    }

    public void setUID(int uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public String getImageSearch() {
        return imagesearch;
    }

    public void setImageSearch(String imagesearch) {
        this.imagesearch = imagesearch;
    }

    public String getRecordID() {
        return recordid;
    }

    public void setRecordID(String recordid) {
        this.recordid = recordid;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getKeyfilter() {
        return keyfilter;
    }

    public void setKeyfilter(String keyfilter) {
        this.keyfilter = keyfilter;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setGpsdisplay(String gpsdisplay) {
        this.gpsdisplay = gpsdisplay;
    }

    public String getGpsdisplay() {
        return gpsdisplay;
    }

    /**
     * Builds a new LatLng on each call from the current coordinates, so it reflects later
     * setLatitude or setLongitude calls.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
