/*
 * Shows a conversation list and a group list as two tabs in one container. It switches between
 * them by hiding the visible child fragment and then adding or showing the chosen one, all in a
 * single child-fragment transaction. selectedTabId holds the id of the tab button chosen last, and
 * it drives both tab taps and re-showing a tab after this fragment is itself hidden and shown
 * again. Children are added under fixed tags, so after a state restore onCreateView finds the
 * existing instances. The header's add icon opens a popup for scanning or group search, and the
 * settings icon opens IM settings.
 */
package com.welmerel.buddy.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ImAddPopupWindow;

/**
 Im消息
 */
public class ImFragment extends BaseFragment {

    @BindView(R.id.tv_conversation) TextView mTvConversation;
    @BindView(R.id.btn_conversation) TextView mBtnConversation;
    @BindView(R.id.tv_group) TextView mTvGroup;
    @BindView(R.id.btn_group) TextView mBtnGroup;
    /**
     * Underline indicators: switchTab makes one visible and the other gone to mark the active tab.
     */
    @BindView(R.id.iv_conversation_line) ImageView mIvConversationLine;
    @BindView(R.id.iv_group_line) ImageView mIvGroupLine;
    /**
     * Anchor for the add popup: its position and height set where the popup appears.
     */
    @BindView(R.id.layout_header) ConstraintLayout mHeaderView; //Header

    /**
     * Each child stays null until its tab is first chosen or until it is found by tag after a
     * restore; switchTab adds a child only while its field is null.
     */
    private ImGroupFragment groupFragment;
    private ImConversationFragment conversationFragment;
    //选中的tab
    private int selectedTabId;
    /**
     * Holds the result of ButterKnife.bind; onDestroyView releases it.
     */
    private Unbinder unbinder;
    private final int requestCode = 11;
    /**
     * These tags are used both when adding the children and when looking them up after a restore,
     * so the two uses must match.
     */
    private final String conversationTag = "conversation";
    private final String groupTag = "group";

    /**
     * Built on the first tap of the add icon and reused for later taps.
     */
    ImAddPopupWindow addPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_im, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A non-null bundle means the child fragment manager already restored the children.
        // Reassigning them here lets the default tab selection that follows show the restored
        // instance instead of adding a second copy under the same tag.
        if (savedInstanceState != null) {
            Log.e(tag, " 这时候不为空  需要恢复FragmentManager 里保存的 fragment");
            conversationFragment = (ImConversationFragment) getChildFragmentManager().findFragmentByTag(conversationTag);
            groupFragment = (ImGroupFragment) getChildFragmentManager().findFragmentByTag(groupTag);
        }
        //默认单聊
        onViewClicked(mBtnConversation);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openImSetting(getActivity());
            }
        });
        // Undone in onDestroyView, and toggled off and on in onHiddenChanged.
        registerRxBus();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unregisterRxBus();
        // Unbinding nulls the bound view fields and removes the tab and add listeners, so no click
        // can reach switchTab after the views are gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles both tab buttons and is also called from onCreateView with the conversation button.
     * selectedTabId starts at 0, which is not a view id, so the first call goes through. Tapping
     * the current tab again does nothing. Example: conversation is showing and group is tapped;
     * the conversation child is hidden, the group child is added the first time or shown after
     * that, and the underline and selected state move to group, all in one commit.
     */
    @OnClick({R.id.btn_conversation, R.id.btn_group})
    public void onViewClicked(View view) {
        if (selectedTabId != view.getId()) {
            selectedTabId = view.getId();
            //开启一个Fragment事物
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            hideCurrentFragment(fragmentTransaction);
            switchTab(view.getId(), fragmentTransaction);
            fragmentTransaction.commit();
        }
    }

    /**
     * Hiding a child in a transaction fires that child's own onHiddenChanged, so the group list
     * gets a visibility change whenever this host is hidden or shown. The RxBus registration
     * follows this fragment's visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (hidden) {
            hideCurrentFragment(fragmentTransaction);
        } else {
            switchTab(selectedTabId, fragmentTransaction);
        }
        fragmentTransaction.commit();
        if (hidden) {
            unregisterRxBus();
        } else {
            registerRxBus();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Adds the chosen child into layout_contains on first use and otherwise shows it, then sets
     * the underline and the selected state of the labels. It never hides the other child; callers
     * run hideCurrentFragment on the same transaction first. An id that matches neither button
     * changes nothing.
     */
    private void switchTab(int tabId, FragmentTransaction fragmentTransaction) {
        switch (tabId) {
            case R.id.btn_conversation: //对话
                if (conversationFragment == null) {
                    conversationFragment = new ImConversationFragment();
                    fragmentTransaction.add(R.id.layout_contains, conversationFragment, conversationTag);
                } else {
                    fragmentTransaction.show(conversationFragment);
                }
                mIvConversationLine.setVisibility(View.VISIBLE);
                mIvGroupLine.setVisibility(View.GONE);
                mTvConversation.setSelected(true);
                mTvGroup.setSelected(false);
                break;
            case R.id.btn_group: //群聊
                if (groupFragment == null) {
                    groupFragment = new ImGroupFragment();
                    fragmentTransaction.add(R.id.layout_contains, groupFragment, groupTag);
                } else {
                    fragmentTransaction.show(groupFragment);
                }
                mIvConversationLine.setVisibility(View.GONE);
                mIvGroupLine.setVisibility(View.VISIBLE);
                mTvConversation.setSelected(false);
                mTvGroup.setSelected(true);
                break;
        }
    }

    /**
     * Checks group before conversation and hides at most one child: the first one found that is
     * not already hidden.
     */
    private void hideCurrentFragment(FragmentTransaction fragmentTransaction) {
        if (groupFragment != null && !groupFragment.isHidden()) {
            fragmentTransaction.hide(groupFragment);
        } else if (conversationFragment != null && !conversationFragment.isHidden()) {
            fragmentTransaction.hide(conversationFragment);
        }
    }

    @OnClick({R.id.iv_add})
    public void onAdd() {
        showAddPopup();
    }

    /**
     * 显示添加的pop
     */
    private void showAddPopup() {
        // Popup callbacks open the scanner, passing false, or the group search screen, both from
        // the hosting activity.
        if (addPopupWindow == null) {
            addPopupWindow = new ImAddPopupWindow(getActivity(), new ImAddPopupWindow.ImAddPopupListener() {
                @Override
                public void onScanClicked() {
                    ActivityLauncher.openScanner((Context) getActivity(), false);
                }

                @Override
                public void onAddClicked() {
                    ActivityLauncher.openImGroupSearch(getActivity());
                }
            });
        }
        // From API 24 on, the popup is placed at an absolute window position: x 0, and y equal to
        // the header's top in the window plus its height, which is just below the header. Example:
        // header top 72 px and height 144 px give y 216. Below API 24 it drops down from the
        // header instead, and the overload that takes a gravity exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] array = new int[2];
            mHeaderView.getLocationInWindow(array);
            addPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, array[1] + mHeaderView.getHeight());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                addPopupWindow.showAsDropDown(mHeaderView, 0, 0, Gravity.TOP);
            } else {
                addPopupWindow.showAsDropDown(mHeaderView, 0, 0);
            }
        }
    }

}
