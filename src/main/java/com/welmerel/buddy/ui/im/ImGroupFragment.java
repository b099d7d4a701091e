/*
 * Shows the user's IM groups in a RecyclerView, with a search box that filters through the adapter
 * and a footer that gives the group count. Loading asks JMessageClient for the group ids, requests
 * each group's info, and fills the sorted results into the shared groups list once all replies are
 * counted. The adapter was built over groups, so that list is cleared and refilled in place,
 * followed by notifyDataSetChanged on the header-and-footer adapter. Loading runs in onStart and
 * whenever the fragment is shown, and the list is emptied in onStop and when the fragment is
 * hidden.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupListAdapter;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.emoji.GroupNameComparator;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImGroupFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mLayout;

    /**
     * Taken from the footer view rather than bound, because the footer is inflated apart from the
     * fragment layout.
     */
    private TextView countLabel;

    GroupListAdapter adapter;
    Unbinder unbinder;
    /**
     * The latest id-list callback: loadGroups replaces it on each call, and it is set to null on
     * stop or hide.
     */
    private GetGroupIDListCallback groupIdCallback;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<GroupInfo> groups = new ArrayList<>();
    /**
     * Passed with the chat launch so a result comes back to this fragment.
     */
    private static final int REQUEST_CODE = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_im_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        unregisterRxBus();
        super.onDestroyView();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupListAdapter(mRecyclerView, groups);
        // 列表底部显示群聊数量
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_group_count, null);
        countLabel = footerView.findViewById(R.id.tv_label);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        countLabel.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
        // The RecyclerView gets the wrapping adapter that includes the footer, which is why later
        // refreshes notify that wrapper.
        mRecyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());
        mEtSearch.addTextChangedListener(new jiguang.chat.utils.SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each text change filters the adapter's data by the text typed so far.
                adapter.getFilter().filter(s);
            }
        });

        adapter.setOnRVItemClickListener(new cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                adapter.getData().size();
                //底部数量栏不响应点击
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                // The row's group comes from adapter.getData(), the list the adapter is showing.
                GroupInfo groupInfo = (GroupInfo) adapter.getData().get(position);
                ActivityLauncher.openGroupChatFromFragment(ImGroupFragment.this, groupInfo.getGroupID(), groupInfo.getGroupName(), REQUEST_CODE);
            }
        });
    }

    //接收消息
    @Subscribe(tags = @Tag("rxbus_push_message"), thread = EventThread.MAIN_THREAD)
    public void onPush(PushBean pushBean) {
    }

    /**
     * ImFragment hides and shows this child on tab switches. Showing it reloads from the server,
     * and hiding it empties the list and refreshes the view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadGroups();
        } else {
            if (groupIdCallback != null) {
                groupIdCallback = null;
            }
            groups.clear();
            adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        // Reloads every time the fragment starts.
        loadGroups();
        super.onStart();
    }

    @Override
    public void onStop() {
        // onStop empties the list and refreshes the view, the same as hiding.
        if (groupIdCallback != null) {
            groupIdCallback = null;
        }
        groups.clear();
        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
        super.onStop();
    }

    /**
     * 加载群组
     */
    private void loadGroups() {
        // Each call builds a new callback and starts a new id request.
        groupIdCallback = new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                // unbind nulls mLayout in onDestroyView, so a reply that arrives after the view is
                // gone stops here.
                if (mLayout == null) {
                    return;
                }
                // Status 0 is success; any other status leaves the list and the layout as they
                // are.
                if (i == 0) {
                    // A one-element array lets the inner callbacks decrement one counter shared by
                    // all per-group replies, because captured locals must be effectively final.
                    final int[] count = {list.size()};
                    if (list.size() > 0) {
                        // Replies are collected apart from groups, and groups is replaced only
                        // when the counter reaches zero. With 3 ids, the
                        // list is published after the third reply.
                        final List<GroupInfo> groupList = new ArrayList<>();
                        for (Long aLong : list) {
                            try {
                                JMessageClient.getGroupInfo(aLong, new GetGroupInfoCallback() {
                                    @Override
                                    public void gotResult(int status, String desc, GroupInfo groupInfo) {
                                        if (mLayout == null) {
                                            return;
                                        }
                                        // A failed lookup still counts down, so the published list
                                        // holds only the groups that succeeded. Example: with 3
                                        // ids and one failure, groupList has 2 entries after the
                                        // third reply.
                                        if (status == 0) {
                                            // Leaves the loading or empty state on the first group
                                            // info that arrives.
                                            mLayout.showContent();
                                            groupList.add(groupInfo);
                                        }
                                        count[0]--;
                                        if (count[0] == 0) {
                                            // Sorting before the swap means the adapter sees the
                                            // final order in one refresh; clear plus addAll keeps
                                            // the adapter's list reference.
                                            sortGroups(groupList);
                                            groups.clear();
                                            groups.addAll(groupList);
                                            adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                count[0]--;
                            }
                        }
                        // The footer text is set from the number of ids as soon as the id list
                        // arrives, before any info reply.
                        countLabel.setText(list.size() + "个群聊");
                    } else {
                        // An empty id list shows the placeholder image and message instead of the
                        // list.
                        mLayout.showEmpty(R.mipmap.img_progress_empty, "您还没有群组", "");
                    }
                }
            }
        };
        JMessageClient.getGroupIDList(groupIdCallback);
    }

    /**
     * 排序群聊信息
     */
    private void sortGroups(List<GroupInfo> list) {
        // Sorts the given list in place in GroupNameComparator order.
        Collections.sort(list, new GroupNameComparator());
    }

}
