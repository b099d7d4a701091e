/*
 * Shows expert lecture items in either a one-column list layout or a grid layout, chosen from the
 * shared GridLayoutManager's span count. getItemViewType maps span count 1 to type 0x01 and any
 * other count to 0x02, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * the title, stripped description, hashtag labels, play count, thumbnail, VIP badge and an
 * audio/video tag. Row clicks go to an optional ItemClickListener with the bound position, and
 * setExpertColumns swaps the whole list and redraws every row.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;
import com.welmerel.buddy.utils.AppUtils;

import java.util.ArrayList;

/**
 * 专家讲堂，按不同资讯类型等展示
 */
public class ExpertColumnAdapter extends RecyclerView.Adapter<ExpertColumnAdapter.ExpertColumnViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list and later by setExpertColumns; the adapter keeps the
     * reference it is given.
     */
    private ArrayList<ExpertColumnBean> expertColumns = new ArrayList<>();
    /**
     * Read on every getItemViewType call, so the row layout follows the manager's current span
     * count.
     */
    private GridLayoutManager gridLayoutManager;
    private Context context;

    private ItemClickListener itemClickListener;

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ExpertColumnAdapter(Context context, ArrayList<ExpertColumnBean> expertColumnBeen,
                               GridLayoutManager gridLayoutManager) {
        this.expertColumns = expertColumnBeen;
        this.gridLayoutManager = gridLayoutManager;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The choice ignores position, so all rows share one type at any time; for example, span
        // count 2 gives 0x02 and the grid layout for every row.
        int spanCount = gridLayoutManager.getSpanCount();
        if (spanCount == 1) {
            return 0x01;
        } else {
            return 0x02;
        }
    }

    public static class ExpertColumnViewHolder extends RecyclerView.ViewHolder {

        private TextView vipView;
        private TextView nameView;
        private TextView introduceView;
        private TextView labelView;
        private ImageView playStateView;
        private TextView playCountView;
        private TextView typeView;
        private RelativeLayout rootLayout;
        private SimpleDraweeView avatarView;

        /**
         * Both the list and grid layouts are searched with the same ids, and onBindViewHolder uses
         * these views without null checks, so each layout has to contain all of them.
         */
        public ExpertColumnViewHolder(View itemView) {
            super(itemView);

            vipView = (TextView) itemView.findViewById(R.id.tv_vip);
            nameView = (TextView) itemView.findViewById(R.id.tv_expert_name);
            introduceView = (TextView) itemView.findViewById(R.id.tv_expert_introduce);
            labelView = (TextView) itemView.findViewById(R.id.tv_expert_label);
            playStateView = (ImageView) itemView.findViewById(R.id.img_play_state);
            playCountView = (TextView) itemView.findViewById(R.id.tv_play_count);
            typeView = (TextView) itemView.findViewById(R.id.tv_expert_type);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_all);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.draweeView);
        }
    }

    /**
     * Prefixes each label with "#" and appends two spaces, so {"a","b"} becomes "#a  #b  " with
     * trailing spaces; an empty array yields "".
     */
    private String formatLabels(String str[]) {
        StringBuilder sb = new StringBuilder();
        for (String s : str) {
            sb.append("#" + s + "  ");
        }
        return sb.toString();
    }


    @Override
    public ExpertColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType only comes from getItemViewType, so one of these two cases matches.
        switch (viewType) {
            case 0x01:
                view = inflater.inflate(R.layout.recycler_expert_detail_itme, parent, false);
                break;
            case 0x02:
                view = inflater.inflate(R.layout.recycler_expert_detail_grid, parent, false);
                break;
        }
        return new ExpertColumnViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ExpertColumnViewHolder holder, final int position) {
        ExpertColumnBean expertColumnBean = expertColumns.get(position);
        // Full-width commas become ASCII commas and 、 becomes a space, so "A，B、C" shows as "A,B
        // C".
        holder.nameView.setText(expertColumnBean.getTitle().replaceAll("，", ",").replaceAll("、", " "));
        // The reluctant pattern removes each span from '<' to the nearest '>', so "<p>Hi</p>"
        // becomes "Hi".
        String descStr = expertColumnBean.getDesc().replaceAll("\\<.*?>", "");
        holder.introduceView.setText(descStr);
        holder.labelView.setText(formatLabels(expertColumnBean.getExpectLabels()));
        holder.playCountView.setText(AppUtils.formatCount(expertColumnBean.getPlayNum()));

        // With an empty thumbnail URL the avatar is cleared so the recycled holder does not keep
        // the image it last showed.
        if (!TextUtils.isEmpty(expertColumnBean.getImgUrlThum())){
            holder.avatarView.setImageURI(Uri.parse(expertColumnBean.getImgUrlThum()));
        } else {
            holder.avatarView.setImageURI((Uri) null);
        }

        // GONE rather than INVISIBLE, so the badge takes no space for non-VIP items.
        if (expertColumnBean.isVip()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        // Only the list layout recolors the type tag per type; the grid layout only switches its
        // text.
        if (holder.getItemViewType() == 0x01) {// 用于设置类型显示
            // Type 0 is shown as 音频 in red, and every other value is treated as 视频 in blue.
            if (expertColumnBean.getType() == 0) {
                holder.typeView.setText("音频");
                holder.typeView.setBackgroundResource(R.drawable.bg_stroke_red_sleep);
                holder.typeView.setTextColor(context.getResources().getColor(R.color.expert_red));
            } else {
                holder.typeView.setText("视频");
                holder.typeView.setBackgroundResource(R.drawable.bg_stroke_blue_sleep);
                holder.typeView.setTextColor(context.getResources().getColor(R.color.header_blue));
            }
        } else {
            if (expertColumnBean.getType() == 0) {
                holder.typeView.setText("音频");
            } else {
                holder.typeView.setText("视频");
            }
        }

        // The play-state icon follows the same split: type 0 gets the earphone image and any other
        // type the other image.
        if (expertColumnBean.getType() == 0) {
            holder.playStateView.setBackgroundResource(R.mipmap.earphone_img);
        } else {
            holder.playStateView.setBackgroundResource(R.mipmap.edu_looked_white_img);
        }


        // The listener captures the position passed to this bind, and each rebind replaces it with
        // a new one.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return expertColumns.size();
    }


    /**
     * Maps character 12288 to 32 and shifts each character strictly between 65280 and 65375 down
     * by 65248. For example, 65281 becomes 33, while 65280 and 65375 themselves stay unchanged.
     */
    private String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }

        return new String(c);
    }

    public ArrayList<ExpertColumnBean> getExpertColumns() {
        return expertColumns;
    }

    /**
     * Keeps the new list by reference and redraws all rows with notifyDataSetChanged.
     */
    public void setExpertColumns(ArrayList<ExpertColumnBean> expertColumns) {
        this.expertColumns = expertColumns;
        notifyDataSetChanged();
    }

    /**
     * Null is allowed; row clicks are then ignored by the check in the row listener.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
