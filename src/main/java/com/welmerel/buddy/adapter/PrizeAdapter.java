/*
 * Binds won prizes to rows whose layout depends on the prize type, and reports add-address and
 * update clicks to a PrizeListener. fillData sets the name, win time and image. A switch on the
 * type then shows or hides the address block, the status label and the action button.
 * updateAddress writes a chosen delivery address into the matching prize's ext data and redraws
 * the whole list.
 */
package com.welmerel.buddy.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.activities.PrizeBean;
import com.welmerel.buddy.utils.TimeUtils;

public class PrizeAdapter extends BGARecyclerViewAdapter<PrizeBean> {

    public void setListener(PrizeListener listener) {
        this.listener = listener;
    }

    private PrizeListener listener;

    public interface PrizeListener {
        void onAddressClick(PrizeBean bean);

        void onUpdateClick(int pos, PrizeBean bean);
    }

    public PrizeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_prize);

    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, final int position, final PrizeBean prize) {
        holder.setText(R.id.tv_prize_name, prize.getName());
        // The win time is scaled by 1000 in long arithmetic before formatting, so a large int
        // value does not overflow. For example, 1,600,000,000 becomes 1,600,000,000,000.
        holder.setText(R.id.tv_prize_date, "中奖时间：" + TimeUtils.formatDate(prize.getWinTime() * 1000L) + "日");

        SimpleDraweeView iv = holder.getView(R.id.img_prize);
        TextView logisticsTV = holder.getView(R.id.tv_logistics_info);
        TextView addTV = holder.getView(R.id.tv_add_address);
        TextView stateTV = holder.getView(R.id.tv_address_state);
        TextView modifiTV = holder.getView(R.id.tv_address_update);
        View line = holder.getView(R.id.v_line);
        RelativeLayout updata = holder.getView(R.id.rel_update_address);
        RelativeLayout noAddress = holder.getView(R.id.rel_no_address);
        RelativeLayout contactsAddress = holder.getView(R.id.layout_contacts_address);

        // An empty image URL clears the image so a recycled row does not keep the old one.
        if (!TextUtils.isEmpty(prize.getImgUrl())) {
            iv.setImageURI(prize.getImgUrl());
        } else {
            iv.setImageURI((Uri) null);
        }

        // Type 0 needs a delivery address. Type 1 shows the action button with a watch icon, and
        // type 2 shows it with a detail icon and a claim state. Any other type changes no
        // visibility, so the views keep what an earlier binding set.
        switch (prize.getType()) {
            case 0:
                // With no address, only the no-address block stays visible. Otherwise the contact
                // name, phone and address are filled and the address blocks are shown.
                if (TextUtils.isEmpty(prize.getExt().getFullAddress())) {
                    updata.setVisibility(View.GONE);
                    noAddress.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    contactsAddress.setVisibility(View.GONE);
                } else {

                    holder.setText(R.id.tv_delivery_name, prize.getExt().getContactName());
                    holder.setText(R.id.tv_delivery_phone, prize.getExt().getMobilePhone());
                    holder.setText(R.id.tv_delivery_address, prize.getExt().getFullAddress());
                    updata.setVisibility(View.VISIBLE);
                    noAddress.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    contactsAddress.setVisibility(View.VISIBLE);
                    modifiTV.setText("编辑");
                    applyIcon(modifiTV, R.mipmap.vote_modify_img);
                    // The edit button starts hidden and is shown again below only for a prize
                    // whose status is not 1 and which isUpdateable.
                    modifiTV.setVisibility(View.GONE);

                    // Status 1 shows the shipped label and the express text. Any other status
                    // clears the logistics text so a reused row does not show stale shipping
                    // details.
                    if (prize.getStatus() == 1) {
                        stateTV.setText("已发货");
                        logisticsTV.setText(prize.getExt().getExpress());
                        stateTV.setVisibility(View.VISIBLE);
                    } else {
                        stateTV.setVisibility(View.GONE);
                        logisticsTV.setText("");
                        if (prize.isUpdateable()) {
                            modifiTV.setVisibility(View.VISIBLE);
                        } else {
                            modifiTV.setVisibility(View.GONE);
                        }
                    }

                }
                break;
            case 1:
                line.setVisibility(View.GONE);
                noAddress.setVisibility(View.GONE);
                updata.setVisibility(View.VISIBLE);
                modifiTV.setVisibility(View.VISIBLE);
                modifiTV.setText("播放");
                stateTV.setVisibility(View.GONE);
                applyIcon(modifiTV, R.mipmap.vote_watch_img);
                contactsAddress.setVisibility(View.GONE);
                break;
            case 2:
                line.setVisibility(View.GONE);
                updata.setVisibility(View.VISIBLE);
                modifiTV.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                modifiTV.setText("详情");
                stateTV.setVisibility(View.VISIBLE);
                // For type 2, status 0 selects one state label and every other status selects the
                // other.
                if (prize.getStatus() == 0) {
                    stateTV.setText("待领取");
                } else {
                    stateTV.setText("已领取");
                }
                applyIcon(modifiTV, R.mipmap.vote_detail_img);
                contactsAddress.setVisibility(View.GONE);
                break;
        }

        // Both handlers capture this binding's prize and position and call the listener directly,
        // so setListener must be called before any row can be clicked.
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressClick(prize);
            }
        });

        modifiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpdateClick(position, prize);
            }
        });
    }

    /**
     * 给文本控件前边添加图片，注意控件的大小
     *
     * @param tv  要设置的文本控件
     * @param res 要添加的图片id
     */
    private void applyIcon(TextView tv, int res) {
        Drawable d = mContext.getResources().getDrawable(res);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the drawable's minimum size. The drawable then goes in the left slot.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        tv.setCompoundDrawables(d, null, null, null);
    }

    public void updateAddress(AddressBean bean, long winId) {
        // Region, city, area and street are joined with no separator.
        String fullAddress = bean.getRegionName() + bean.getCityName() + bean.getAreaName() + bean.getAddress();
        String name = bean.getContactName();
        String phone = bean.getMobilePhone();
        // Every prize is marked as having an address. Only the prize whose winId matches gets the
        // new contact name, address and phone.
        for (PrizeBean b : mData) {
            b.setHasAddress(true);

            if (winId == b.getWinId()) {
                b.getExt().setContactName(name);
                b.getExt().setFullAddress(fullAddress);
                b.getExt().setMobilePhone(phone);
            }
        }
        notifyDataSetChanged();

    }
}
