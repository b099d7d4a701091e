/*
 * Shows an expert's profile: a banner, a name and job header, a collapsing app bar and one tab per
 * content column, each tab holding an ExpertListFragment. onCreate binds views, builds the
 * presenter and installs the scroll listeners. It then either fills the header from an
 * ExpertItemBean passed in the intent and asks the presenter for details, or asks the presenter
 * using only an integer ID. Results arrive in onReceive, which stores the description, builds the
 * pager and refills the header. The app bar's collapse fraction drives title alpha and
 * setScrollState, and a stored page mode (1 or 2), toggled by a header image, is pushed to every
 * fragment.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.TabPagerAdapter;
import com.welmerel.buddy.bean.expert.ExpertInfoBean;
import com.welmerel.buddy.bean.expert.ExpertInfoResult;
import com.welmerel.buddy.bean.expert.ExpertItemBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.utils.AppBarLayoutOverScrollViewBehavior;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.NoScrollViewPager;
import com.welmerel.buddy.utils.RoundProgressBar;
import com.welmerel.buddy.view.ExpertDetailPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExpertDetailActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.layout_header_back) FrameLayout mTvReturn;
  @BindView(R.id.title_uc_title) TextView mTitleUcTitle;
  @BindView(R.id.tv_expert_introduce) TextView mTvExpertIntroduce;
  @BindView(R.id.tv_expert_name) TextView mTvExpertName;
  @BindView(R.id.uc_zoomiv) SimpleDraweeView mUcZoomiv;
  @BindView(R.id.uc_progressbar) RoundProgressBar mUcProgressbar;
  @BindView(R.id.title_layout) RelativeLayout mTitleLayout;
  @BindView(R.id.appbar_layout) AppBarLayout mAppbarLayout;
  @BindView(R.id.tabLayout) TabLayout mTabLayout;
  @BindView(R.id.v_space) View v_space;
  @BindView(R.id.uc_viewpager) NoScrollViewPager mUcViewpager;
  @BindView(R.id.img_change_mode) ImageView mImgChangeMode;

  /**
   * Built in setTranslucentStatus, which onCreate calls before any loadExpertInfo call; null until
   * then.
   */
  private ExpertPresenter presenter;
  /**
   * Filled by createFragments and walked by onChangeClicked to push the page mode; every entry is
   * an ExpertListFragment.
   */
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Created on the first detail click and reused after that.
   */
  private ExpertDetailPopupWindow popupWindow;
  /**
   * Set from onReceive; while empty, tapping the detail area does nothing.
   */
  private String describe;
  /**
   * The "name·job" text shared by the header, the title and the popup.
   */
  private String nameAndJob;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expert_detail);
    ButterKnife.bind(this);

    // Must come before the intent branch below, since both paths call the presenter.
    setTranslucentStatus();

    setupListeners();

    if (getIntent().hasExtra("key_expert")) {
      ExpertItemBean expert = getIntent().getParcelableExtra("key_expert");
      bindExpert(expert);
    } else {
      // Without the parcel, the ID extra defaults to 0 when absent and goes straight to the
      // presenter.
      int id = getIntent().getIntExtra("key_type_id", 0);
      presenter.loadExpertInfo(id);
    }
  }

  private void setTranslucentStatus() {
    // Builds the dependency component with this activity's module and takes its garden-detail
    // presenter.
    presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenDetail();
  }

  private void setupViewPager(List<ExpertInfoBean.Column> data) {
    // No columns means no adapter and no tabs.
    if (data.size() == 0) {
      return;
    }
    TabPagerAdapter adapter =
        new TabPagerAdapter(getSupportFragmentManager(), createFragments(data), extractTitles(data));
    mTabLayout.setupWithViewPager(mUcViewpager);
    mUcViewpager.setAdapter(adapter);
    // Keeps up to two pages on each side alive, so with three columns all fragments stay created.
    mUcViewpager.setOffscreenPageLimit(2);
    // With one column the tab strip is narrowed to a third of the screen width; a 1080-pixel-wide
    // display gives 360 pixels.
    if (data.size() == 1) {
      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
      layoutParams.width = wm.getDefaultDisplay().getWidth() / 3;
      mTabLayout.setLayoutParams(layoutParams);
    }
    // Posted so the indent runs after the tab views created by setupWithViewPager are in place; 7
    // dip on each side.
    mTabLayout.post(new Runnable() {
      @Override public void run() {
        setTabIndent(mTabLayout, 7,7);
      }
    });
  }

  private void setupListeners() {
    mTitleUcTitle.setVisibility(View.VISIBLE);
    mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse fraction from 0 when fully expanded to 1 when fully collapsed; an offset of
        // -150 with a scroll range of 300 gives 0.5, which is also the title alpha.
        float f = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(
            appBarLayout.getTotalScrollRange());
        // Guard for callbacks arriving after unbind has cleared the field.
        if (mTitleUcTitle == null) {
          return;
        }
        mTitleUcTitle.setAlpha(f);
        // Exactly 0 and exactly 1 map to states 1 and 2; every value in between maps to state 0.
        if (f == 0) {
          setScrollState(1);
        } else if (f == 1) {
          setScrollState(2);
        } else {
          setScrollState(0);
        }
      }
    });

    // The app bar's layout params must carry this custom behavior, or the cast throws.
    AppBarLayoutOverScrollViewBehavior myAppBarLayoutBehavior =
        (AppBarLayoutOverScrollViewBehavior)
            ((CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams()).getBehavior();
    myAppBarLayoutBehavior.setOnOverScrollListener(
        new AppBarLayoutOverScrollViewBehavior.OverScrollListener() {
          @Override public void onOverScroll(float scrollY, boolean moveDown) {
            // Maps the over-scroll ratio to progress; 0.5 becomes 180 and 1 becomes 360.
            mUcProgressbar.setProgress((int) (scrollY * 360));
            if (scrollY == 1) {
              if (!mUcProgressbar.running) {
                if (moveDown) {
                }
              }
            }
          }
        });

    // Mode defaults to 1 when nothing is stored; the icon shows as selected only in mode 2.
    int pageMode = (int) AppSettings.getInstance().get(this, "key_expert_mode", 1);
    mImgChangeMode.setSelected(pageMode == 2);

  }

  private void bindExpert(ExpertItemBean item) {
    // A missing parcel leaves the header blank and requests nothing.
    if (item == null) {
      return;
    }

    presenter.loadExpertInfo(item.getId());
    // The banner thumbnail is set only when present, otherwise the view keeps its current image.
    if (!TextUtils.isEmpty(item.getBennerUrlThumb())) {
      mUcZoomiv.setImageURI(item.getBennerUrlThumb());
    }
    nameAndJob = item.getName() + "·" + item.getJob();
    mTvExpertIntroduce.setText(item.getExpertDesc());
    mTvExpertName.setText(nameAndJob);
    mTitleUcTitle.setText(nameAndJob);
    // A 12-character "name·job" shows its first 10 characters followed by "..." in the title.
    if (nameAndJob.length() > 10) {
      String subtitle = nameAndJob.substring(0, 10) + "...";
      mTitleUcTitle.setText(subtitle);
    }

  }

  /**
   * Appends to the shared fragments field and returns that same list, so the adapter and
   * onChangeClicked see the same fragment instances.
   */
  private List<Fragment> createFragments(List<ExpertInfoBean.Column> data) {
    for (int j = 0; j < data.size(); j++) {
      ExpertListFragment fragment = ExpertListFragment.newInstance(data.get(j).getId());
      fragments.add(fragment);
    }
    return fragments;
  }

  /**
   * 提取所有标签页的标题
   */
  public String[] extractTitles(List<ExpertInfoBean.Column> columns) {
    // One title per column in the same order as createFragments, so tab i matches page i.
    String[] tabPageTitles = new String[columns.size()];
    for (int i = 0; i < columns.size(); i++) {
      tabPageTitles[i] = columns.get(i).getName();
    }
    return tabPageTitles;
  }

  /**
   * Reads TabLayout's private mTabStrip by reflection and converts the dip margins to pixels with
   * the system display metrics; 7 dip at density 3 gives 21 pixels.
   */
  private void setTabIndent(TabLayout tabLayout, int leftDip,int rightDip) {
    Class<?> tabLayoutClass = tabLayout.getClass();
    Field tabStrip = null;
    try {
      tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }

    tabStrip.setAccessible(true);
    LinearLayout ll_tab = null;
    try {
      ll_tab = (LinearLayout) tabStrip.get(tabLayout);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
    int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

    for (int i = 0; i < ll_tab.getChildCount(); i++) {
      View child = ll_tab.getChildAt(i);
      child.setPadding(0, 0, 0, 0);
      // Width 0 with weight 1 splits the strip evenly among the tabs.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      params.leftMargin = left;
      params.rightMargin = right;
      child.setLayoutParams(params);
      child.invalidate();
    }
  }

  /**
   * The mode icon is visible only in state 2, and the pager's no-scroll flag is true only in state
   * 0, while the app bar is between its ends; any other value changes nothing.
   */
  public void setScrollState(int state) {
    switch (state) {
      case 0:
        mImgChangeMode.setVisibility(View.GONE);
        mUcViewpager.setNoScroll(true);
        break;
      case 1:
        // 完全展开
        mUcViewpager.setNoScroll(false);
        mImgChangeMode.setVisibility(View.GONE);
        break;
      case 2:
        // 完全收起
        mImgChangeMode.setVisibility(View.VISIBLE);
        mUcViewpager.setNoScroll(false);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Calls detachView before the base teardown; the null check covers a presenter that was never
    // built.
    if (presenter != null) {
      presenter.detachView();
    }
    super.onDestroy();
  }

  @Override public void onReceive(Object data) {
    // Other payload types pass straight to the base class.
    if (data instanceof ExpertInfoResult) {
      ExpertInfoBean bean = ((ExpertInfoResult) data).getData();
      if (bean != null) {
        // Stored for the detail popup; a non-empty value also enables the detail click.
        describe = bean.getExpertDescribe();
        setupViewPager(bean.getTopics());
        if (!TextUtils.isEmpty(bean.getBennerUrlThumbnal())) {
          mUcZoomiv.setImageURI(bean.getBennerUrlThumbnal());
        }
        // Replaces any header text that bindExpert set from the intent parcel.
        nameAndJob = bean.getName() + "·" + bean.getJob();
        mTvExpertIntroduce.setText(bean.getExpertDesc());
        mTvExpertName.setText(nameAndJob);
        mTitleUcTitle.setText(nameAndJob);
        if (nameAndJob.length() > 10) {
          String subtitle = nameAndJob.substring(0, 10) + "...";
          mTitleUcTitle.setText(subtitle);
        }
      }
    }
    // Base handling runs for every payload, after this class's own handling.
    super.onReceive(data);
  }

  @OnClick(R.id.layout_header_back) public void onViewClicked() {
    finish();
  }

  @OnClick(R.id.lin_expert_detail)
  public void expertDetailClick() {
      if (TextUtils.isEmpty(describe)) {
        return;
      }
      // Built once with the name and description current at the first click.
      if (popupWindow == null) {
        popupWindow = new ExpertDetailPopupWindow(this, nameAndJob, describe);
      }
      // The showAsDropDown overload that takes a gravity needs API 19; older devices use the plain
      // drop-down.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        //API 19后才有
        popupWindow.showAsDropDown(v_space, 0, 0, Gravity.TOP);
      } else {
        popupWindow.showAsDropDown(v_space, 0, 0);
      }
  }

  @OnClick(R.id.img_change_mode) public void onChangeClicked() {
    //1->2 2->1
    int pageMode = (int) AppSettings.getInstance()
        .get(this, "key_expert_mode", 1);
    int newMode;
    if (pageMode == 1) {
      newMode = 2;
      AppSettings.getInstance().put(this, "key_expert_mode", newMode);
    } else {
      newMode = 1;
      AppSettings.getInstance().put(this, "key_expert_mode", newMode);
    }
    mImgChangeMode.setSelected(newMode == 2);
    // Each entry is cast to ExpertListFragment, the only type createFragments adds.
    for (Fragment item : fragments) {
      ExpertListFragment fragment = (ExpertListFragment) item;
      fragment.changeSpanCount(newMode);
    }
  }
}
