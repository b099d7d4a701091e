/*
 * Shows one ListView whose contents change with level: provinces, then the chosen province's
 * cities, then the chosen city's districts. A list tap goes to onItemPicked, which records the
 * choice and either moves down with showLevel or calls finish when the item has no children or is
 * a district; finish reports to the listener and dismisses. showLevel needs province and city set
 * for the levels below them, and onItemPicked sets each one before moving down.
 */
package com.welmerel.buddy.view.area;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerel.buddy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, then city, then district, picked one list at a time from the bottom of the screen.
 * The tabs above the list show the choices so far and go back to their level. The pick ends at
 * the first place that has nothing under it; the listener then gets null for the missing levels.
 */
public class AreaPickerDialog extends Dialog {
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;
    private static final String UNSELECTED = "请选择";

    private final TextView[] tabViews = new TextView[3];
    private final ArrayAdapter<AreaItem> adapter;
    private final List<AreaItem> provinces;
    private AreaItem province;
    private AreaItem city;
    /**
     * The level shown: 0 for provinces, 1 for cities, 2 for districts; tab clicks and list taps
     * both read it.
     */
    private int level;
    private AddressPickerListener listener;

    public AreaPickerDialog(Activity activity) {
        super(activity, R.style.bottom_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_picker);
        setCanceledOnTouchOutside(true);
        // The list held by AreaNameResolver, empty when the table could not be read, in which case
        // the picker list stays empty.
        provinces = AreaNameResolver.getInstance(activity).getProvinces();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        // Full width and pinned to the bottom, so the dialog sits as a sheet under the content.
        window.setAttributes(lp);

        findViewById(R.id.tv_area_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tabViews[LEVEL_PROVINCE] = (TextView) findViewById(R.id.tv_area_province);
        tabViews[LEVEL_CITY] = (TextView) findViewById(R.id.tv_area_city);
        tabViews[LEVEL_DISTRICT] = (TextView) findViewById(R.id.tv_area_district);
        for (int i = 0; i < tabViews.length; i++) {
            final int tabLevel = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only earlier levels can be reopened; the current tab and hidden tabs do
                    // nothing.
                    if (tabLevel < level) {
                        showLevel(tabLevel);
                    }
                }
            });
        }

        // The adapter owns a fresh list, so adapter.clear() in showLevel empties that list and
        // never the resolver's province list or an item's children.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<AreaItem>());
        ListView listView = (ListView) findViewById(R.id.lv_area);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(adapter.getItem(position));
            }
        });
        showLevel(LEVEL_PROVINCE);
    }

    @Override
    public void show() {
        // Every opening starts again from the provinces.
        showLevel(LEVEL_PROVINCE);
        super.show();
    }

    private void onItemPicked(AreaItem item) {
        if (level == LEVEL_PROVINCE) {
            province = item;
            // A new province drops any city picked under the old one.
            city = null;
            if (item.getChildren().isEmpty()) {
                finish(item, null, null);
            } else {
                showLevel(LEVEL_CITY);
            }
        } else if (level == LEVEL_CITY) {
            city = item;
            if (item.getChildren().isEmpty()) {
                finish(province, item, null);
            } else {
                showLevel(LEVEL_DISTRICT);
            }
        } else {
            // At district level every item ends the pick, whether or not it has children.
            finish(province, city, item);
        }
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        List<AreaItem> items = newLevel == LEVEL_PROVINCE ? provinces
                : newLevel == LEVEL_CITY ? province.getChildren() : city.getChildren();
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();

        int normal = ContextCompat.getColor(getContext(), R.color.text_normal);
        int current = ContextCompat.getColor(getContext(), R.color.header_blue);
        // Tab i shows the name chosen at level i for each level above the current one. Example: at
        // level 2, tabs 0 and 1 show the province and city names and tab 2 the prompt in blue;
        // going back to tab 0 hides tabs 1 and 2.
        AreaItem[] chosen = {province, city, null};
        for (int i = 0; i < tabViews.length; i++) {
            if (i < newLevel) {
                tabViews[i].setText(chosen[i].getName());
                tabViews[i].setTextColor(normal);
                tabViews[i].setVisibility(View.VISIBLE);
            } else if (i == newLevel) {
                tabViews[i].setText(UNSELECTED);
                tabViews[i].setTextColor(current);
                tabViews[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setVisibility(View.GONE);
            }
        }
    }

    private void finish(AreaItem pickedProvince, AreaItem pickedCity, AreaItem pickedDistrict) {
        if (listener != null) {
            listener.onAreaPicked(pickedProvince, pickedCity, pickedDistrict);
        }
        // The listener runs before dismiss, while the dialog is still showing.
        dismiss();
    }

    /**
     * All three setters write the same field, so the last one called wins.
     */
    public void setListener(AddressPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setPickerListener(AddressPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setAddressPickerListener(AddressPickerListener listener) {
        this.listener = listener;
    }
}
