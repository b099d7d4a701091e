/*
 * Binds address records to RecyclerView rows and passes each row's edit, delete and set-default
 * clicks to the AddressActionListener given to setListener. fillData fills the contact name, phone
 * and address. It ticks the checkbox from the record's default flag. It then attaches click
 * handlers that capture the bean and position of this binding. A click does not change any default
 * flag here. The listener has to act on it, and after clearDefaults the caller must trigger a
 * redraw itself.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AddressBean;

public class AddressAdapter extends BGARecyclerViewAdapter<AddressBean> {

    /**
     * Optional. Every click handler checks it for null, so clicks do nothing until setListener has
     * been called.
     */
    private AddressActionListener listener;

    public void setListener(AddressActionListener listener) {
        this.listener = listener;

    }

    public interface AddressActionListener {
        void onEdit(AddressBean address);

        void onDelete(int addressId, int pos);

        void onSetDefault(int addressId, int pos);
    }

    public AddressAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_delivery_address);


    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, final int position, final AddressBean bean) {
        holder.setText(R.id.tv_delivery_name, bean.getContactName())
                .setText(R.id.tv_delivery_phone, bean.getMobilePhone())
                .setText(R.id.tv_delivery_address, bean.getAddress());

        TextView updateTV = holder.getTextView(R.id.tv_delivery_update);
        TextView delTV = holder.getTextView(R.id.tv_delivery_del);
        CheckBox cb = holder.getView(R.id.cb_protocol);
        // The default address's checkbox is disabled so it cannot be unticked. The else branch
        // re-enables it when a recycled row is bound to a non-default address.
        cb.setChecked(bean.isDefaults());
        if (cb.isChecked()) {
            cb.setEnabled(false);
        } else {
            cb.setEnabled(true);
        }


        updateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(bean);
                }
            }
        });
        delTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(bean.getAddrId(),position);
                }
            }
        });
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-default row reports a set-default click, with its address id and
                // bound position. A click on the default row is dropped even if it gets through.
                if (listener != null && !bean.isDefaults()) {
                    listener.onSetDefault(bean.getAddrId(),position);
                }
            }
        });
    }

    /**
     * Marks every element of mData as non-default. It does not refresh any row by itself.
     */
    public void clearDefaults() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setDefaults(false);
        }
    }
}
