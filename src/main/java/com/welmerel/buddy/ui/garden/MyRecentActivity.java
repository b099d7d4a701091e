package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.RecentStoryDataAdapter;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * 最近播放
 * Lists the locally recorded stories of the recent list (play flag 2, or 0 for both lists), last
 * played first. A tap puts the story back in the playlist and opens the player; the swipe action
 * removes it from the recent list only.
 */
public class MyRecentActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ProgressLinearLayout mProgressLayout;
    private RecentStoryDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recent);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mProgressLayout = (ProgressLinearLayout) findViewById(R.id.progressLayout);
        findViewById(R.id.layout_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new RecentStoryDataAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                long storyId = adapter.getItem(position).getStoryId();
                // Back in both lists, so the player's playlist holds it again.
                StoryRecord.clearPlayFlag(storyId);
                ActivityLauncher.openPlayerMain(MyRecentActivity.this, storyId);
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.tv_delete) {
                    adapter.closeOpenedLayouts();
                    // Flag 0 becomes 1 (kept in the playlist); a story only in this list is deleted.
                    StoryRecord.updatePlayFlag(adapter.getItem(position).getStoryId(), 2);
                    adapter.removeItem(position);
                    if (adapter.getItemCount() == 0) {
                        showEmpty();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playing from the player changes the play times, so the list is read again on return.
        loadRecent();
    }

    private void loadRecent() {
        List<StoryDataBean> stories = StoryRecord.listByPlayFlag(2);
        adapter.setData(stories);
        if (stories.size() == 0) {
            showEmpty();
        } else {
            mProgressLayout.showContent();
        }
    }

    private void showEmpty() {
        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
    }
}
