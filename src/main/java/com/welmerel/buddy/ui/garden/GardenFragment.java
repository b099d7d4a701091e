/*
 * Hosts the garden section: a tab bar switches between seven child pages placed in one container.
 * Each page is created on first selection, added under a string tag, and afterwards only shown or
 * hidden within a single transaction. The same tag is stored on the right header icon, and the
 * icon's click handler reads it to pick an action. The story tab gives that icon an animation that
 * runs only while the play service is playing. currentTab remembers the shown page, so
 * onHiddenChanged can hide every child when this fragment is hidden and show the same page again
 * when it returns.
 */
package com.welmerel.buddy.ui.garden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

public class GardenFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private static final String TAG = GardenFragment.class.getSimpleName();
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    private Unbinder unbinder;
    //Fragment的tag
    private final int requestCode = 11;
    /**
     * Each tag both names a child page in the fragment manager and marks the header icon, so the
     * restore lookups, header clicks and showTab must all use the same strings.
     */
    private String storyTag = "story";
    private String circleTag = "circle";
    private String newsTag = "news";
    private String expertTag = "expert";
    private String schoolTag = "school";
    private String childTag = "child";
    private String recommendTag = "recommend";

    /**
     * Child pages stay null until first shown, or until they are found by tag after a restore.
     */
    private StoryFragment storyFragment;
    private CircleBaseFragment circleFragment;
    private NewsFragment newsFragment;
    private ExpertFragment expertFragment;
    private SchoolFragment schoolFragment;
    private ChildActFragment childActFragment;
    private RecommendFragment recommendFragment;
    //当前选中的Tab
    private int currentTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden, container, false);
        unbinder = ButterKnife.bind(this, view);

        // After re-creation the fragment manager may already hold the child pages, so they are
        // looked up by tag; otherwise showTab would add a second instance under the same tag.
        if (savedInstanceState != null) {
            Log.e(TAG, " 这时候不为空  需要恢复FragmentManager 里保存的 fragment");
            storyFragment = (StoryFragment) getChildFragmentManager().findFragmentByTag(storyTag);
            circleFragment = (CircleBaseFragment) getChildFragmentManager().findFragmentByTag(circleTag);
            newsFragment = (NewsFragment) getChildFragmentManager().findFragmentByTag(newsTag);
            expertFragment = (ExpertFragment) getChildFragmentManager().findFragmentByTag(expertTag);
            schoolFragment = (SchoolFragment) getChildFragmentManager().findFragmentByTag(schoolTag);
            childActFragment = (ChildActFragment) getChildFragmentManager().findFragmentByTag(childTag);
            recommendFragment = (RecommendFragment) getChildFragmentManager().findFragmentByTag(recommendTag);
        }

        // This registration is matched by unregisterRxBus in onDestroyView.
        registerRxBus();
        mTabLayout.addOnTabSelectedListener(this);
        // Shows the first tab's page straight away instead of waiting for a selection event; after
        // a restore this also sets currentTab back to 0.
        onTabSelected(mTabLayout.getTabAt(0));
        return view;
    }

    @Override
    public void onDestroyView() {
        unregisterRxBus();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_header_right)
    public void onRight() {
        // The tag set in showTab decides the action. The circle tag opens the add screen for a
        // result, the story tag opens the player, and every other tag opens the history screen.
        if(mIvHeaderRight.getTag().equals(circleTag)) {
            ActivityLauncher.openCircleAdd(this, requestCode);
        } else if(mIvHeaderRight.getTag().equals(storyTag)) {
            ActivityLauncher.openPlayerMain(getActivity(), 0L);
        } else {
            ActivityLauncher.openGardenHistory(getContext());
        }
    }

    @OnClick(R.id.iv_header_search)
    public void onSearch() {
        ActivityLauncher.openGardenSearch(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add-circle screen reloads the circle page.
        if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            circleFragment.refreshData();
        }
    }

    @Override
    public void onStart() {
        // Each start brings the icon's animation in line with playback, since play state may have
        // changed while the fragment was stopped.
        updatePlayAnimation();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops the icon animation while the fragment is not visible; onStart resumes it if
        // playback is still running.
        stopHeaderAnimation();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, every visible child is hidden, which also stops the story animation; when
        // shown, the remembered tab comes back. Both happen in one committed transaction.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (hidden) {
            hideAllFragments(fragmentTransaction);
        } else {
            showTab(currentTab, fragmentTransaction);
        }
        fragmentTransaction.commit();
        super.onHiddenChanged(hidden);
    }

    /**
     * Expects index 0 to 6. Any other value still updates currentTab but touches neither the
     * header nor any fragment. Pages are created on first selection and added under their tag,
     * then only shown afterwards; callers hide the rest first.
     */
    private void showTab(int index, FragmentTransaction transaction) {
        currentTab = index;
        switch (index) {
            case 0:
                mIvHeaderRight.setTag(recommendTag);
                mIvHeaderRight.setImageResource(R.mipmap.home_activity_history_img);
                if(recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    transaction.add(R.id.layout_contains, recommendFragment, recommendTag);
                } else {
                    transaction.show(recommendFragment);
                }
                break;
            case 1:
                mIvHeaderRight.setTag(expertTag);
                mIvHeaderRight.setImageResource(R.mipmap.home_activity_history_img);
                if(expertFragment == null) {
                    expertFragment = new ExpertFragment();
                    transaction.add(R.id.layout_contains, expertFragment, expertTag);
                } else {
                    transaction.show(expertFragment);
                }
                break;
            case 2:
                mIvHeaderRight.setTag(newsTag);
                mIvHeaderRight.setImageResource(R.mipmap.home_activity_history_img);
                if(newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.layout_contains, newsFragment, newsTag);
                } else {
                    transaction.show(newsFragment);
                }
                break;
            case 3:
                mIvHeaderRight.setTag(storyTag);
                mIvHeaderRight.setImageResource(R.drawable.anim_story_player);
                // Checked right after the animated icon is set, so the animation starts at once if
                // something is already playing.
                updatePlayAnimation();
                if(storyFragment == null) {
                    storyFragment = new StoryFragment();
                    transaction.add(R.id.layout_contains, storyFragment, storyTag);
                } else {
                    transaction.show(storyFragment);
                }
                break;
            case 4:
                mIvHeaderRight.setTag(childTag);
                mIvHeaderRight.setImageResource(R.mipmap.home_activity_history_img);
                if(childActFragment == null) {
                    childActFragment = new ChildActFragment();
                    transaction.add(R.id.layout_contains, childActFragment, childTag);
                } else {
                    transaction.show(childActFragment);
                }
                break;
            case 5:
                mIvHeaderRight.setTag(schoolTag);
                mIvHeaderRight.setImageResource(R.mipmap.home_activity_history_img);
                if(schoolFragment == null) {
                    schoolFragment = new SchoolFragment();
                    transaction.add(R.id.layout_contains, schoolFragment, schoolTag);
                } else {
                    transaction.show(schoolFragment);
                }
                break;
            case 6:
                mIvHeaderRight.setTag(circleTag);
                mIvHeaderRight.setImageResource(R.mipmap.order_list_edit_img);
                if(circleFragment == null) {
                    circleFragment = new CircleBaseFragment();
                    transaction.add(R.id.layout_contains, circleFragment, circleTag);
                } else {
                    transaction.show(circleFragment);
                }
                break;
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // Only visible pages are hidden, and hiding the story page also stops the header
        // animation.
        if(recommendFragment != null && !recommendFragment.isHidden()) transaction.hide(recommendFragment);
        if(storyFragment != null && !storyFragment.isHidden()) {
            stopHeaderAnimation();
            transaction.hide(storyFragment);
        }
        if(circleFragment != null && !circleFragment.isHidden()) transaction.hide(circleFragment);
        if(newsFragment != null && !newsFragment.isHidden()) transaction.hide(newsFragment);
        if(expertFragment != null && !expertFragment.isHidden()) transaction.hide(expertFragment);
        if(schoolFragment != null && !schoolFragment.isHidden()) transaction.hide(schoolFragment);
        if(childActFragment != null && !childActFragment.isHidden()) transaction.hide(childActFragment);
    }

    private void updatePlayAnimation() {
        // isPlay only feeds the log line; when no service is held, this counts as not playing.
        boolean isPlay = false;
        PlayService playService = PlayServiceHolder.getService();
        if (playService != null && playService.isPlaying()) {
            //播放
            isPlay = true;
            startHeaderAnimation();
        } else {
            //停止播放
            stopHeaderAnimation();
        }
        Log.w("test", " on play " + isPlay);
    }

    private void startHeaderAnimation() {
        // Only an AnimationDrawable is started, and the static icons of the other tabs are left
        // alone. This lets onStart call it whichever tab is showing.
        Drawable mDrawable = mIvHeaderRight.getDrawable();
        if(mDrawable instanceof AnimationDrawable && mDrawable != null) {
            ((AnimationDrawable) mDrawable).start();
        }
    }

    private void stopHeaderAnimation() {
        // Stopping likewise touches only an animated icon.
        Drawable mDrawable = mIvHeaderRight.getDrawable();
        if(mDrawable instanceof AnimationDrawable && mDrawable != null) {
            ((AnimationDrawable) mDrawable).stop();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every page is hidden and the chosen one is shown in one transaction, so the new page
        // replaces the previous one in a single commit.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideAllFragments(fragmentTransaction);
        showTab(tab.getPosition(), fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * Nothing to do here, because onTabSelected already hides the previous page.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * A reselected tab's page is already showing, so nothing changes.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
