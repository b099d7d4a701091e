/*
 * Binds device-holder rows showing a name, a SIM number, a selection mark and an avatar image.
 * Selection comes only from the bean's select flag; the adapter keeps no selection state of its
 * own.
 */
package com.welmerel.buddy.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;

public class DeviceHolderAdapter2 extends BGARecyclerViewAdapter<DeviceHolderBean> {


    public DeviceHolderAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_baby_select);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DeviceHolderBean item) {

        helper
                .setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_phone,item.getSim());

        ImageView imgSelect = helper.getView(R.id.img_select);
        // A selected row gets the selected-mark drawable as its background. Otherwise the
        // background is set transparent so a recycled view does not keep the mark from an earlier
        // item.
        if (item.isSelect()){
            imgSelect.setBackgroundResource(R.mipmap.baby_selected_img);
        }else {
            imgSelect.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageView draweeView = (ImageView) helper.getView(R.id.draweeView);
        // With an empty avatar the image view is cleared so a recycled row does not keep the old one.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            draweeView.setImageURI(Uri.parse(item.getAvatar()));
        } else {
            draweeView.setImageDrawable(null);
        }
    }
}
