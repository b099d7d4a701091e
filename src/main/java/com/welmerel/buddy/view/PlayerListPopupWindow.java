/*
 * Shows the play service's playlist as a full-screen popup over a dimmed background, with close,
 * clear and per-row remove actions. Picking, removing and clearing are only reported through
 * PlayerListListener; the rows are always rebuilt from PlayService by refresh(). refresh() runs
 * once in the constructor and after each pick, so the playing mark follows the selection. After a
 * removal or a clear, the caller must call refresh() for the rows to change.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.StoryListAdapter;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's current playlist. Picking, removing and clearing are handed to the listener; the
 * list itself is read from the play service on creation and on every refresh().
 */
public class PlayerListPopupWindow extends PopupWindow {
    /**
     * Dereferenced without a null check in the click handlers, so it must not be null.
     */
    private PlayerListListener listener;
    private StoryListAdapter adapter;

    public PlayerListPopupWindow(Activity activity, PlayerListListener listener) {
        super(activity);
        this.listener = listener;
        // Inflated without a parent, so the root's layout params are dropped. Width and height
        // come from the MATCH_PARENT values set below.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_story_list, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key events such as back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // Black at alpha 0xb0 out of 0xff, about 69% opaque, which dims the screen behind the
        // list.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches that no child takes close the list.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed. dismiss already runs on the first
                // event that reaches the root.
                dismiss();
                return false;
            }
        });

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.lin_close).setOnClickListener(closeListener);
        view.findViewById(R.id.img_close).setOnClickListener(closeListener);
        view.findViewById(R.id.tv_story_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the request. The rows stay as they are until refresh() is called.
                PlayerListPopupWindow.this.listener.onClearRequested();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_story_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter = new StoryListAdapter(recyclerView);
        adapter.setListener(new StoryListAdapter.OnStoryCloseListener() {
            @Override
            public void onStoryClose(long id) {
                // Passes only the story ID. The row stays until the service's playlist changes and
                // refresh() runs.
                PlayerListPopupWindow.this.listener.onStoryRemoved(id);
            }
        });
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Reads from the adapter's current data, so the position matches the list last set
                // by refresh().
                StoryDataBean bean = adapter.getData().get(position);
                PlayerListPopupWindow.this.listener.onStorySelected(bean);
                // Runs after the listener, so the mark reflects whatever current story the service
                // reports once the selection has been handled.
                refresh();
            }
        });
        recyclerView.setAdapter(adapter);
        // Fills the list once the adapter is attached.
        refresh();
    }

    /**
     * Reloads the playlist and marks the story now playing.
     */
    public void refresh() {
        // Starts empty, so a missing service or playlist shows no rows instead of keeping old
        // ones.
        List<StoryDataBean> stories = new ArrayList<>();
        PlayService service = PlayServiceHolder.getService();
        if (service != null && service.getPlaylist() != null) {
            StoryDataBean current = service.getCurrentStory();
            for (StoryDataBean bean : service.getPlaylist()) {
                // isPlay is 1 only for the bean whose story ID equals the current story's. For
                // example, a current ID of 42 marks that row 1 and every other row 0; with no
                // current story, all rows get 0.
                bean.setIsPlay(current != null && current.getStoryId() == bean.getStoryId() ? 1 : 0);
                stories.add(bean);
            }
        }
        adapter.setData(stories);
    }

    public interface PlayerListListener {
        void onStorySelected(StoryDataBean bean);

        void onStoryRemoved(long storyId);

        void onClearRequested();
    }
}
