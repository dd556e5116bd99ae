package com.bribenex.myvansales.spinner;

/**
 * A customer on the route: the customer and its position.
 */
public class CustomerRouteProperty extends CustomerProperty {

    /**
     * Coordinates stay strings, as stored (e.g. "3.1390"). Parse them before any distance or map
     * arithmetic.
     */
    private String Latitude;
    private String Longitude;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }
}
