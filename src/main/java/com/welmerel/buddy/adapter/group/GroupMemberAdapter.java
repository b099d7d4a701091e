package com.welmerel.buddy.adapter.group;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.MemberData;

/**
 * Group member rows grouped by sort letter (the owner row first, under SECTION_TAG). In delete mode
 * each member row shows a check box and a tap reports onItemCheck instead of onItemClick; the owner
 * row can never be checked.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    /**
     * Sort letter of the owner row. The comparator puts "@" before every letter.
     */
    public static final String SECTION_TAG = "@";
    /**
     * Mode of the member list that only returns the picked member; admin tags are not shown there.
     */
    private static final int MODE_PICK = 1;

    private List<MemberData.ContactItem> members;
    private final long groupId;
    private final int mode;
    private boolean deleteMode;
    /**
     * User names of the checked rows, in the order they were checked.
     */
    private final List<String> selectedMembers = new ArrayList<>();
    private OnItemActionListener listener;

    public GroupMemberAdapter(List<MemberData.ContactItem> members, long groupId, int mode) {
        this.members = members;
        this.groupId = groupId;
        this.mode = mode;
    }

    public void setData(List<MemberData.ContactItem> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public MemberData.ContactItem getItem(int position) {
        return members.get(position);
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Position of the first row under the letter, or -1 when no row has it.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (letter.equalsIgnoreCase(members.get(i).getSortLetter())) {
                return i;
            }
        }
        return -1;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A copy, so the caller keeps the selection it read even after later toggles.
     */
    public List<String> getSelectedMembers() {
        return new ArrayList<>(selectedMembers);
    }

    public void clearSelected() {
        selectedMembers.clear();
    }

    /**
     * Checks or unchecks the row's member and shows the new state on the box.
     */
    public void toggleCheck(int position, CheckBox checkBox) {
        MemberData.ContactItem item = members.get(position);
        if (SECTION_TAG.equals(item.getSortLetter())) {
            return;
        }
        if (selectedMembers.contains(item.getUserName())) {
            selectedMembers.remove(item.getUserName());
            checkBox.setChecked(false);
        } else {
            selectedMembers.add(item.getUserName());
            checkBox.setChecked(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MemberData.ContactItem item = members.get(position);
        boolean isOwner = SECTION_TAG.equals(item.getSortLetter());
        holder.tvName.setText(item.getDisplayName());
        holder.cbMember.setVisibility(deleteMode && !isOwner ? View.VISIBLE : View.GONE);
        holder.cbMember.setChecked(selectedMembers.contains(item.getUserName()));
        holder.tvAdmin.setVisibility(mode != MODE_PICK && !isOwner && item.isAdmin(groupId) ? View.VISIBLE : View.GONE);
        bindAvatar(holder.imgAvatar, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (listener == null || adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (deleteMode) {
                    listener.onItemCheck(adapterPosition, holder.cbMember);
                } else {
                    listener.onItemClick(adapterPosition);
                }
            }
        });
    }

    /**
     * The downloaded avatar file when there is one, else the member's avatar fetched through the
     * SDK; the default head meanwhile and on failure. The tag keeps a late result out of a recycled
     * row.
     */
    private void bindAvatar(final ImageView imageView, MemberData.ContactItem item) {
        imageView.setTag(item.getUserName());
        imageView.setImageResource(R.mipmap.img_default_user_head);
        if (item.getAvatarFile() != null && item.getAvatarFile().exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getAvatarFile().getAbsolutePath());
            if (bitmap != null) {
                imageView.setImageBitmap(BitmapUtils.toAvatar(bitmap));
                return;
            }
        }
        if (item.getUserInfo() != null) {
            final String userName = item.getUserName();
            item.getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    if (i == 0 && userName != null && userName.equals(imageView.getTag())) {
                        imageView.setImageBitmap(BitmapUtils.toAvatar(bitmap));
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbMember;
        ImageView imgAvatar;
        TextView tvName;
        TextView tvAdmin;

        ViewHolder(View itemView) {
            super(itemView);
            cbMember = itemView.findViewById(R.id.cb_member);
            imgAvatar = itemView.findViewById(R.id.img_member_avatar);
            tvName = itemView.findViewById(R.id.tv_member_name);
            tvAdmin = itemView.findViewById(R.id.tv_member_admin);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemCheck(int position, CheckBox checkBox);
    }
}
