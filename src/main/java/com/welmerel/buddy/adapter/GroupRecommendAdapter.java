/*
 * Binds recommended group rows with a name, a description and an avatar set from its URI string.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupRecommendInfo;

public class GroupRecommendAdapter extends BGARecyclerViewAdapter<GroupRecommendInfo> {

    public GroupRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_group_list);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GroupRecommendInfo item) {

        helper
                .setText(R.id.tv_group_name,item.getName())
                .setText(R.id.tv_group_desc,item.getDesc());

        // The avatar is handled as a plain ImageView, so the URI goes through setImageURI.
        ImageView imgAvatar = helper.getView(R.id.img_member_head);

        // With an empty avatar the image view is cleared.
        if (!TextUtils.isEmpty(item.getAvatar())){
            imgAvatar.setImageURI(Uri.parse(item.getAvatar()));
        } else {
            imgAvatar.setImageURI(null);
        }

    }
}
