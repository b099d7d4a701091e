/*
 * Shows a paged emoji picker and passes the chosen emoji to the host. When the view is created,
 * initPages splits EmojiList's emojis into grids of rowCount by columnCount cells sized from the
 * screen width and resizes the pager to fit. setupViewPager then installs the pages and, when
 * there are two or more, a row of indicator dots kept in step with currentPage. Taps go to the
 * EmojiSelectListener taken from the host in onAttach.
 */
package com.welmerel.buddy.ui.device;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.emoji.EmojiGridAdapter;
import com.welmerel.buddy.adapter.emoji.EmojiPagerAdapter;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.emoji.EmojiList;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desciption : 表情
 * </pre>
 */

public class ChatFacialFragment extends Fragment {
  @BindView(R.id.layout_point)
  LinearLayout mLayoutPoint;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;

  private List<GridView> pageViews;
  private EmojiPagerAdapter pagerAdapter;
  /**
   * Index of the shown page and of the dot marked selected; it stays 0 until the user changes
   * page.
   */
  private int currentPage;

  private EmojiSelectListener listener;
  private Unbinder unbinder;

  /**
   * Two rows of four columns give eight emojis per page.
   */
  int rowCount = 2;
  int columnCount = 4;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat_emoji_viewpager, container, false);
    // Binding must come before initPages, which resizes mViewPager.
    unbinder = ButterKnife.bind(this, view);
    initPages();
    setupViewPager();
    return view;
  }

  private void setupViewPager() {
    pagerAdapter = new EmojiPagerAdapter(pageViews);
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.setCurrentItem(currentPage);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Deselects the old page's dot before selecting the new one; this relies on one dot per
        // page, which the loop below adds only when there are several pages.
        mLayoutPoint.getChildAt(currentPage).setSelected(false);
        mLayoutPoint.getChildAt(position).setSelected(true);
        currentPage = position;
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // A single page gets no dots.
    if (pageViews != null && pageViews.size()>1){
      final int margin = ScreenUtils.dpToPx(getContext(),5);
      for (int index = 0 ; index < pageViews.size() ; index ++){
        ImageView pointView = new ImageView(getContext());
        pointView.setBackgroundResource(R.drawable.btn_chat_emoji_viewpager_point);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin,0,margin,0);
        pointView.setLayoutParams(lp);
        pointView.setSelected(currentPage == index);
        mLayoutPoint.addView(pointView);
      }
    }

  }

  private void initPages() {
    pageViews = new ArrayList<GridView>();
    int screenWidth = ScreenUtils.getScreenWidth(getActivity());
    int padding = ScreenUtils.dpToPx(getActivity(), 12);
    // Leaves padding between and around the four columns: with a 1080 px screen and a padding of
    // 36 px, (1080 - 36*5)/4 = 225 px per item.
    int itemWidth = (screenWidth - padding * (columnCount + 1)) / columnCount;
    // Two item rows plus top and bottom padding: 2*225 + 72 = 522 px in that example.
    final int gridHeight = rowCount * itemWidth + padding * 2;
    List<ChatEmojiBean> itemsList = new ArrayList<>();
    List<ChatEmojiBean> emojiList = EmojiList.getEmojiList();
    // Fills pages of eight emojis; 20 emojis give two full pages with 4 left over.
    for (int i = 0; i < emojiList.size(); i++) {
      itemsList.add(emojiList.get(i));
      if (itemsList.size() == rowCount * columnCount) {
        GridView gridView = createGridView(itemsList, screenWidth, padding, itemWidth, gridHeight);
        pageViews.add(gridView);
        itemsList = new ArrayList<>();
      }
    }
    // Adds the partial last page; an empty emoji list leaves pageViews empty.
    if (itemsList.size() > 0) {
      GridView gridView = createGridView(itemsList, screenWidth, padding, itemWidth, gridHeight);
      pageViews.add(gridView);
    }
    // Makes the pager one padding taller than a grid on each side, e.g. 522 + 72 = 594 px.
    final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,gridHeight + padding * 2);
    mViewPager.setLayoutParams(params);
  }

  private GridView createGridView(final List<ChatEmojiBean> itemsList, int screenWidth,
      int padding, int itemWidth, final int gridHeight) {
    final GridView gridView = new GridView(getActivity());
    gridView.setSelector(android.R.color.transparent);
    gridView.setGravity(Gravity.CENTER);
    gridView.setNumColumns(columnCount);
    gridView.setPadding(0, padding, 0, padding);
    gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight));
    gridView.setAdapter(new EmojiGridAdapter(getActivity(), itemsList,itemWidth));
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // i indexes this grid's own itemsList, captured per page, so it picks the right emoji on any
      // page.
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (listener != null){
          listener.onEmojiSelected(itemsList.get(i));
        }
      }
    });
    return gridView;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement EmojiSelectListener, or this cast throws ClassCastException.
    listener = (EmojiSelectListener) context;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views once the fragment's view is gone; the null check and reset keep
    // unbind from running twice.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  /**
   * Implemented by the host context to receive each tapped emoji.
   */
  public interface EmojiSelectListener {
    void onEmojiSelected(ChatEmojiBean emoji);
  }
}
