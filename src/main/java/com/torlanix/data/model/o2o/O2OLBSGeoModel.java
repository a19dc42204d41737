/*
 * Holds a place's position as text plus its weekly schedule and validity window, each read through
 * its own getter; it has no parcel creator, unlike the JsonParcelable models.
 */
package com.torlanix.data.model.o2o;

/**
 * A place with opening days (1 = open that day), daily hours ("HH:mm:ss") and the dates it is
 * offered between ("yyyy-MM-dd HH:mm:ss").
 */
public class O2OLBSGeoModel {
    public String Latitude;
    public String Longitude;
    /**
     * The day flags are Integer, not int, so each can be null; unboxing a null one into an int, or
     * comparing it with == 1, throws NullPointerException.
     */
    public Integer Sun;
    public Integer Mon;
    public Integer Tue;
    public Integer Wed;
    public Integer Thu;
    public Integer Fri;
    public Integer Sat;
    public String StartTime;
    public String EndTime;
    public String StartDate;
    public String EndDate;

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public Integer getSun() {
        return Sun;
    }

    public Integer getMon() {
        return Mon;
    }

    public Integer getTue() {
        return Tue;
    }

    public Integer getWed() {
        return Wed;
    }

    public Integer getThu() {
        return Thu;
    }

    public Integer getFri() {
        return Fri;
    }

    public Integer getSat() {
        return Sat;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }
}
