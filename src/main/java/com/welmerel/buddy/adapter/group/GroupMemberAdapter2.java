/*
 * Binds group member rows with an asynchronously loaded avatar and a mark on the group owner.
 * setOwnerName has to be called before rows are bound, because fillData compares each user name
 * against it.
 */
package com.welmerel.buddy.adapter.group;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.BitmapUtils;

public class GroupMemberAdapter2 extends BGARecyclerViewAdapter<UserInfo> {

    private String ownerName;

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public GroupMemberAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_member_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final UserInfo item) {
        // Only positions 0 to 4 are filled in, so at most five members show details. Later rows
        // keep the bare layout.
        if (position > 4) return;//这段代码为不显示更多群成员，如需显示删除即可
        final ImageView imgHead = helper.getView(R.id.img_member_head);
        final ImageView imgOwnerSign = helper.getView(R.id.img_is_owner);
        final String userName = item.getUserName();
        imgHead.setTag(userName);
        item.getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                // the tag keeps a late avatar out of a recycled row
                if (imgHead.getTag() != userName) {
                    return;
                }
                // Code 0 means the bitmap arrived and is passed through BitmapUtils.toAvatar; any
                // other code shows the default head image.
                if(i == 0){
                    imgHead.setImageBitmap(BitmapUtils.toAvatar(bitmap));
                }else{
                    imgHead.setImageResource(R.mipmap.img_default_user_head);
                }
            }
        });
        // Visibility is set in both branches, so a recycled row never keeps an owner mark from
        // another member.
        if(ownerName.equals(item.getUserName())){
            imgOwnerSign.setVisibility(View.VISIBLE);
        }else{
            imgOwnerSign.setVisibility(View.GONE);
        }
    }
}
