/* Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers: the address found for a point. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String building;

    RegeocodeAddress(String formatAddress, String province, String city, String district, String adCode,
                     String building) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.building = building;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The name of the listed place the address was taken from. */
    public String getBuilding() {
        return building;
    }
}
