/*
 * Holds one store's id, name, city, address, two phone parts and image, with getters for all but
 * the id. Latitude and Longitude are strings, so a caller that needs numbers must parse them and
 * handle empty or malformed text itself.
 */
package com.torlanix.data.model.o2o;

import com.torlanix.data.model.JsonParcelable;

/** One store: where it is and how to reach it. Coordinates come as text. */
public class LocationListItem extends JsonParcelable {
    /**
     * No getter exists for the id; read the field.
     */
    public int Id;
    public String Name;
    public String CityName;
    public String Address;
    public String TelPrepend;
    public String Tel;
    public String Latitude;
    public String Longitude;
    public String ImageUrl;

    public static final Creator<LocationListItem> CREATOR = new JsonParcelable.Creator<LocationListItem>(LocationListItem.class);

    public String getName() {
        return Name;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAddress() {
        return Address;
    }

    public String getTelPrepend() {
        return TelPrepend;
    }

    public String getTel() {
        return Tel;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
