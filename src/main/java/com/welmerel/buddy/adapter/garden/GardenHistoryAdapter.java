/*
 * Binds garden history entries into swipe-to-delete rows and adds date headers that mark where
 * today's entries and earlier entries begin. The owner calls findOlderSectionIndex after setting
 * data, so fillData knows which position starts the "earlier" group; otherwise position 0 gets the
 * "today" header. The swipe delegates share openedLayouts with closeOpenedItems, so opening a row
 * first animates any other open rows shut. Taps on the row container and on the delete button go
 * to the item-child click listener that the owner registers.
 */
package com.welmerel.buddy.adapter.garden;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GardenHistoryAdapter extends BGARecyclerViewAdapter<GardenHistoryBean> {

    /**
     * Package-private and read each time setItemChildListener runs, so a change only affects rows
     * whose listeners are set afterwards.
     */
    boolean swipeEnabled = true;
    /**
     * -1 means no earlier entry was found, so no position matches and only position 0 shows a
     * header.
     */
    private int olderSectionIndex = -1;
    /**
     * Rows that are swiped open right now; entries are added on open, removed on close and cleared
     * by closeOpenedItems.
     */
    private List<BGASwipeItemLayout> openedLayouts = new ArrayList<>();


    public GardenHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_garden_histroy);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        //滑动删除控件
        BGASwipeItemLayout swipeItemLayout = (BGASwipeItemLayout) helper.getView(R.id.layout_swipe);
        swipeItemLayout.setSwipeAble(swipeEnabled);
        // The delegate is installed only when swiping is allowed, so locked rows never record
        // themselves as open.
        if (swipeEnabled) {
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Other rows are closed before this one is added, so at most one row stays in
                    // the list.
                    closeOpenedItems();
                    openedLayouts.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    openedLayouts.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // Closing at the start of a drag makes the other rows shut while the new row
                    // is still moving.
                    closeOpenedItems();
                }
            });
        }
        helper.setItemChildClickListener(R.id.layout_swipe);

        helper.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GardenHistoryBean item) {
        ImageView ivImage = helper.getImageView(R.id.iv_image);

        //用了批量绑定的数据填充方法
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_label, item.getTypeString())
                .setVisibility(R.id.tv_vip, item.isVip() ? View.VISIBLE : View.GONE);


        if (TextUtils.isEmpty(item.getImgUrlThum())) {
            ivImage.setImageResource(R.drawable.img_circle_default);
        } else {
            ImageLoader.loadImage(helper.getConvertView().getContext(), ivImage,
                    item.getImgUrlThum());
        }
        // Example: entries at 0 and 1 updated today and at 2 updated yesterday give
        // olderSectionIndex 2, so row 0 shows "today", row 1 shows no header and row 2 shows
        // "earlier". The header must be hidden explicitly because rows are recycled.
        if (olderSectionIndex == position) {
            helper.setVisibility(R.id.tv_date, View.VISIBLE)
                    .setText(R.id.tv_date, "更早");

        } else {
            if (position == 0) {
                helper.setText(R.id.tv_date, "今天")
                        .setVisibility(R.id.tv_date, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_date, View.GONE);
            }

        }


    }


    public void closeOpenedItems() {
        for (BGASwipeItemLayout swipeItemLayout : openedLayouts) {
            swipeItemLayout.closeWithAnim();
        }
        // The list is emptied here at once instead of waiting for each row's closed callback.
        openedLayouts.clear();
    }

    // the first item not updated today starts the "earlier" section
    public void findOlderSectionIndex() {
        // Reset first, so an old index does not stay set when every entry is from today or the
        // list is empty.
        olderSectionIndex = -1;
        for (int i = 0; i < getData().size(); i++) {
            // Only the first entry not updated today counts, because the loop breaks on it.
            boolean isSameDay = TimeUtils.isToday(getData().get(i).getUpdateTime());
            if (!isSameDay) {
                olderSectionIndex = i;
                break;
            }
        }
    }


}
