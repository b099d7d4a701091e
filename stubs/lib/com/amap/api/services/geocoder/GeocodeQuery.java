/* Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers: a name to find, optionally within a city. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    /** city: a city name or adcode, or "" for anywhere. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
