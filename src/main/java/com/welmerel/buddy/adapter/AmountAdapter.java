/*
 * Shows a list of top-up amounts with one highlighted position. setSelectedPosition moves the
 * highlight, and fillData draws each row as selected or not by comparing its position to the
 * stored one.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AmountBean;

public class AmountAdapter extends BGARecyclerViewAdapter<AmountBean> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition;

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int position) {
        // Makes clicks on tv_pay_money reach the library's item-child click listener, which the
        // host can use to pick an amount.
        holder.setItemChildClickListener(R.id.tv_pay_money);

    }

    public AmountAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_pay_money_item);

    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, final int position, AmountBean amountBean) {
        TextView moneyTV = holder.getTextView(R.id.tv_pay_money);
        moneyTV.setText(amountBean.getPriceAmount());
        moneyTV.setSelected(position == selectedPosition);

        if (position == selectedPosition) {
            moneyTV.setBackgroundResource(R.drawable.img_rechage_money);
        } else {
            moneyTV.setBackgroundResource(R.drawable.bg_stroke_gray);
        }

    }

    public void setSelectedPosition(int pos) {
        // The old row is refreshed before the field changes and the new row after, so both redraw.
        // For example, picking 3 while 1 is selected redraws row 1 plain and row 3 highlighted.
        notifyItemChanged(selectedPosition);
        selectedPosition = pos;
        notifyItemChanged(selectedPosition);
    }
}
