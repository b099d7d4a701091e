/*
 * Reads the region table from the app's assets once, on the first getInstance call, into a tree of
 * AreaItem provinces, cities and districts, and turns stored codes into display names. load reads
 * the whole file, parse builds the tree level by level, and resolve walks it with find, searching
 * each level only among the children of the match above it. Any read or parse failure leaves an
 * empty province list, so lookups then return empty strings.
 */
package com.welmerel.buddy.view.area;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The region table (assets/area.json: provinces with their cities and districts), loaded once,
 * and the names for stored region codes.
 */
public class AreaNameResolver {
    private static final String TAG = "AreaNameResolver";
    private static final String AREA_FILE = "area.json";
    private static AreaNameResolver instance;

    private final List<AreaItem> provinces;

    private AreaNameResolver(Context context) {
        provinces = load(context);
    }

    /**
     * Synchronized so the file is parsed only once; the application context keeps the lasting
     * instance from holding an Activity, and later calls ignore their context.
     */
    public static synchronized AreaNameResolver getInstance(Context context) {
        if (instance == null) {
            instance = new AreaNameResolver(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Empty when the table cannot be read.
     */
    public List<AreaItem> getProvinces() {
        return provinces;
    }

    /**
     * Province name followed by city name, e.g. "广东省深圳市"; unknown codes add nothing.
     */
    public String resolve(String regionCode, String cityCode) {
        return resolve(regionCode, cityCode, null);
    }

    /**
     * Province, city and district names joined without separator, as the picker shows them.
     */
    public String resolve(String regionCode, String cityCode, String areaCode) {
        // A miss stops the walk: with an unknown city code the result is the province name alone,
        // and with an unknown province it is the empty string.
        StringBuilder builder = new StringBuilder();
        AreaItem province = find(provinces, regionCode);
        if (province != null) {
            builder.append(province.getName());
            AreaItem city = find(province.getChildren(), cityCode);
            if (city != null) {
                builder.append(city.getName());
                AreaItem district = find(city.getChildren(), areaCode);
                if (district != null) {
                    builder.append(district.getName());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Same as resolve(regionCode, cityCode, areaCode).
     */
    public String resolveName(String regionCode, String cityCode, String areaCode) {
        return resolve(regionCode, cityCode, areaCode);
    }

    private static AreaItem find(List<AreaItem> items, String code) {
        // Null or empty codes match nothing, which is how the two-argument resolve stops before
        // the district.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        for (AreaItem item : items) {
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    private static List<AreaItem> load(Context context) {
        try (InputStream in = context.getAssets().open(AREA_FILE)) {
            // The bytes are collected first and decoded as UTF-8 in one go, so a multi-byte
            // character split across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return parse(new JSONArray(out.toString("UTF-8")), "cities");
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read " + AREA_FILE, e);
            return Collections.emptyList();
        }
    }

    /**
     * childKey names the list under each entry: "cities" for provinces, then "districts".
     */
    private static List<AreaItem> parse(JSONArray array, String childKey) throws JSONException {
        List<AreaItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            List<AreaItem> children = null;
            // The key sequence is cities, then districts, then null, so parsing goes at most three
            // levels and district entries keep no children.
            JSONArray childArray = childKey == null ? null : object.optJSONArray(childKey);
            if (childArray != null) {
                children = parse(childArray, "cities".equals(childKey) ? "districts" : null);
            }
            // getString throws when an entry lacks code or name, and that one entry makes load
            // return an empty table.
            items.add(new AreaItem(object.getString("code"), object.getString("name"), children));
        }
        return items;
    }
}
