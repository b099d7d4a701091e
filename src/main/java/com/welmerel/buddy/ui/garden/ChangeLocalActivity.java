/*
 * Lets the user choose a location in two steps and returns it to the caller. Picking a province,
 * city and district in AreaPickerDialog stores the joined name and shows the address row and a
 * disabled confirm button. Tapping the address row opens an address search scoped to that name. A
 * RESULT_OK result fills location and enables confirm, and confirm sends location back under
 * "key_location" and finishes.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.area.AddressPickerListener;
import com.welmerel.buddy.view.area.AreaItem;
import com.welmerel.buddy.view.area.AreaPickerDialog;

public class ChangeLocalActivity extends BaseActivity {
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @BindView(R.id.lin_select_address)
    LinearLayout mLinSelectAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private AreaPickerDialog areaPicker;
    /**
     * Holds the concatenated area names that are passed to the address search, and stays empty
     * until an area is picked.
     */
    private String selectedArea = "";
    /**
     * Set only from a RESULT_OK result in onActivityResult, and it is the value the confirm button
     * returns.
     */
    private CircleLocationBean location;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_local);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.tv_confirm, R.id.rel_select_area, R.id.lin_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent intent=new Intent();
                intent.putExtra("key_location", location);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rel_select_area:
                // The dialog and its listener are built on first use and reused on later taps.
                if (areaPicker == null) {
                    areaPicker = new AreaPickerDialog(this);
                    areaPicker.setAddressPickerListener(new AddressPickerListener() {
                        @Override
                        public void onAddressPicked(AreaItem province, AreaItem city, AreaItem district) {
                            // Names are joined with no separator, and a null city or district is
                            // skipped, so province "A", city "B" and a null district become "AB".
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(province.getName());
                            if (city != null)
                                buffer.append(city.getName());
                            if (district != null)
                                buffer.append(district.getName());
                            selectedArea = buffer.toString();
                            mTvSelectArea.setText(buffer.toString());
                            // Picking a new area clears the shown address and disables confirm
                            // until a new search result arrives, though location still holds the
                            // previous pick.
                            mTvAddress.setText("");
                            mLinSelectAddress.setVisibility(View.VISIBLE);
                            mTvConfirm.setVisibility(View.VISIBLE);
                            mTvConfirm.setEnabled(false);
                            areaPicker.dismiss();
                        }
                    });

                }
                areaPicker.show();
                break;
            case R.id.lin_select_address:
                ActivityLauncher.openSearchAddress(this, this.selectedArea);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is read as a location parcel under
        // key_location.
        if (resultCode == RESULT_OK) {
            location = data.getParcelableExtra("key_location");
            mTvAddress.setText(location.getAddress() );
            mTvConfirm.setEnabled(true);
        }
    }
}
