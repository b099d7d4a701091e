/*
 * Shows payment records, each with a pay-method label, a price in two font sizes and a month-day
 * date. A year header appears on the row where each year is first bound. yearFlags records per
 * year whether its header is still pending, and yearHeaderPositions records which position showed
 * it. Both fill in as rows are bound, so reset should be called before a new list is shown.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.SpanUtils;

import java.util.HashMap;

public class RechargeRecordAdapter extends BGARecyclerViewAdapter<RechargeBean> {

    public static final int TYPE_YEAR_HEADER = 1;
    public static final int TYPE_YEAR_ITEM = 2;
    private HashMap<String, Boolean> yearFlags;
    private HashMap<String, Integer> yearHeaderPositions = new HashMap<>();
    private String currentYear;



    private Context context;

    public RechargeRecordAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.recycler_record_item);

        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, RechargeBean rechargeBean) {
        // Pay type 0 selects one label and any other value the other. The price is built as a
        // currency sign at 14sp followed by the amount at 18sp.
        holder.setText(R.id.tv_record_type, rechargeBean.getPayType() == 0 ? "支付宝支付" : "微信支付")
                .setText(R.id.tv_record_price, new SpanUtils()
                        .append("¥")
                        .setFontSize(ScreenUtils.sp2px(context, 14.0f))
                        .append("" + rechargeBean.getAmount())
                        .setFontSize(ScreenUtils.sp2px(context, 18.0f))
                        .create());
        TextView tvYear = holder.getView(R.id.tv_year);
        LinearLayout layout = holder.getView(R.id.lin_year_item);
        String str = rechargeBean.getPaymentDate();
        // The payment date is split on "-". Its first part plus the year suffix becomes the key
        // for the year maps and the header text.
        String[] strings = str.split("-");
        if (strings.length > 0) {
            currentYear = strings[0] + "年";
            tvYear.setText(currentYear);
            // With TYPE_YEAR_HEADER, recordYear adds the year as pending only if the map has no
            // entry for it yet. A year whose header was already placed stays false.
            recordYear(currentYear, true, TYPE_YEAR_HEADER);
        }

        // The year header is shown on the first bound row of each year; afterwards the flag is cleared
        Integer headerPosition = yearHeaderPositions.get(currentYear);
        // After the first bind shows the header, the year is stored as false and its position
        // recorded. Scrolling back to that same position shows the header again, while other rows
        // of that year hide it.
        if (isCurrentYearShown() || (headerPosition != null && headerPosition == position)) {
            layout.setVisibility(View.VISIBLE);
            recordYear(currentYear, false, TYPE_YEAR_ITEM);
            yearHeaderPositions.put(currentYear, position);
        } else {
            layout.setVisibility(View.GONE);
        }
        String time = rechargeBean.getPaymentDate();

        // The first five characters, the year and its dash, are dropped. For example, a
        // "YYYY-MM-DD" value shows as "MM-DD".
        holder.setText(R.id.tv_record_time, time.substring(5, time.length()));
    }

    private boolean isCurrentYearShown() {
        return TextUtils.isEmpty(currentYear)?false:yearFlags.get(currentYear);
    }

    private void recordYear(String year, boolean isShown, int type) {
        // The map is created lazily because reset sets it back to null.
        if (yearFlags==null){
            yearFlags=new HashMap<>();
        }

        for (String s : yearFlags.keySet()) {
            if (s.equals(year)&&type==TYPE_YEAR_HEADER){
                return;
            }
        }
        yearFlags.put(year,isShown);
    }
    /**
     * Clears all year state, so the next bound row of each year gets the header again.
     */
    public void reset(){
        yearFlags=null;
        yearHeaderPositions.clear();
        currentYear=null;
    }



}
