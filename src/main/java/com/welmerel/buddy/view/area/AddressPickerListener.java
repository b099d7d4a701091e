package com.welmerel.buddy.view.area;

/**
 * Result of AreaPickerDialog. Callers override the one method whose name they use: the dialog
 * calls onAreaPicked, which by default passes on to onAddressPicked and then to
 * onAddressSelected. city and district are null when the chosen place has none.
 */
public interface AddressPickerListener {

    default void onAreaPicked(AreaItem province, AreaItem city, AreaItem district) {
        onAddressPicked(province, city, district);
    }

    default void onAddressPicked(AreaItem province, AreaItem city, AreaItem district) {
        onAddressSelected(province, city, district);
    }

    default void onAddressSelected(AreaItem province, AreaItem city, AreaItem district) {
    }
}
