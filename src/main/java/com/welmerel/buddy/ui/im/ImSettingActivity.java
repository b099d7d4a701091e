/*
 * Chat settings screen. The back header closes it, and the group notice item opens the group
 * message list through ActivityLauncher. The clear item asks for confirmation in a DeleteDialog.
 * Confirming walks the SDK's conversation list, empties each conversation, resets
 * AppApplication.messageList to null and shows a toast.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.DeleteDialog;

/**
 * 聊天设置
 * <p>
 * Group notices (join requests and the like), and clearing the messages of every group
 * conversation on this device.
 */
public class ImSettingActivity extends BaseActivity {

    /**
     * Created on the first tap and reused for later taps, so its text and callback are set only
     * once.
     */
    private DeleteDialog clearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_setting);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.layout_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.item_group_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openImGroupMessageList(ImSettingActivity.this);
            }
        });
        findViewById(R.id.item_clear_all_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new DeleteDialog(this);
            clearDialog.setDeleteText(getString(R.string.label_im_clear_all_chat));
            clearDialog.setCallback(new DeleteDialog.ButtonCallback() {
                @Override
                public void onDelete() {
                    clearAllMessages();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        clearDialog.show();
    }

    /**
     * Only the local copies go: the conversations stay, empty, and the chat history cache is
     * dropped so a later search reads the conversations again.
     */
    private void clearAllMessages() {
        for (Conversation conversation : JMessageClient.getConversationList()) {
            // Every conversation the SDK returns is emptied here, whatever its type.
            conversation.deleteAllMessage();
        }
        AppApplication.messageList = null;
        // The success toast is shown without reading any result from deleteAllMessage.
        showToast("清除成功");
    }
}
