/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers.
 * Not an AMap class: the small list of places that the stand-in geocoder, POI search and location
 * client answer from, read once from the class-path resource com/amap/api/services/core/places.tsv
 * (name, address, district, city, province, adcode, latitude, longitude; '#' starts a comment line).
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceBook {

    /** Mean earth radius in metres used for every distance. */
    public static final double EARTH_RADIUS = 6371000.0;

    private static final String RESOURCE = "places.tsv";
    private static List<Place> places;

    private PlaceBook() {
    }

    public static final class Place {
        public final int index;
        public final String name;
        public final String address;
        public final String district;
        public final String city;
        public final String province;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(int index, String[] f) {
            this.index = index;
            name = f[0].trim();
            address = f[1].trim();
            district = f[2].trim();
            city = f[3].trim();
            province = f[4].trim();
            adcode = f[5].trim();
            latitude = Double.parseDouble(f[6].trim());
            longitude = Double.parseDouble(f[7].trim());
        }

        /** Province, city (when it differs from the province), district and street address. */
        public String formatAddress() {
            return area() + district + address;
        }

        /** Province followed by the city when the two differ (a municipality is both). */
        public String area() {
            return province.equals(city) ? city : province + city;
        }

        /** The city's own code: the province's for a municipality, else the first four digits + "00". */
        public String cityAdcode() {
            if (adcode.length() < 6) {
                return adcode;
            }
            return province.equals(city) ? adcode.substring(0, 2) + "0000" : adcode.substring(0, 4) + "00";
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(adcode + "P" + index, point(), name, address);
            item.setArea(province, city, district, adcode);
            return item;
        }
    }

    /** Every place, in file order. Throws IllegalStateException when the resource is missing. */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        InputStream in = PlaceBook.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("AMap stand-in: resource com/amap/api/services/core/"
                    + RESOURCE + " is not on the class path");
        }
        List<Place> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                if (fields.length < 8) {
                    throw new IllegalStateException("AMap stand-in: bad line in " + RESOURCE + ": " + line);
                }
                list.add(new Place(list.size(), fields));
            }
        } catch (IOException e) {
            throw new IllegalStateException("AMap stand-in: cannot read " + RESOURCE, e);
        }
        return list;
    }

    /** The listed place nearest to the point, or null when the list is empty. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /**
     * Whether the place lies in the given city: empty matches all; otherwise a city, province or
     * district name (with or without its 市/省/区 suffix) or an adcode (a code ending in 00 or 0000
     * covers its city or province).
     */
    public static boolean inArea(Place place, String area) {
        if (area == null || area.trim().isEmpty()) {
            return true;
        }
        String a = area.trim();
        if (a.matches("\\d{6}")) {
            String prefix = a;
            while (prefix.length() > 2 && prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            return place.adcode.startsWith(prefix);
        }
        String n = normalize(a);
        return n.equals(normalize(place.city)) || n.equals(normalize(place.province))
                || n.equals(normalize(place.district));
    }

    /** Drops spaces and a trailing 市, 省 or 区 from a name of three or more characters. */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        String n = name.replace(" ", "").replace("\u3000", "");
        if (n.length() > 2 && (n.endsWith("市") || n.endsWith("省") || n.endsWith("区"))) {
            n = n.substring(0, n.length() - 1);
        }
        return n;
    }

    /** Great-circle (haversine) distance in metres on a sphere of radius 6371000 m. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
