/*
 * Full-screen popup that lists expert columns in a RecyclerView. Tapping a row marks that column
 * as playing, clears the mark on all others, redraws the list and passes the column to the
 * listener. The constructor inflates and binds the shared story-list layout, then configures the
 * list, hiding its clear label and close row and showing the close icon. The popup keeps the
 * caller's list reference and changes its items' play flag in place, and updateList replaces that
 * list. showAtLocation dims the host window and restores it on dismiss.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.StoryListAdapter2;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;

import java.util.List;

public class ExpertPlayerPopupWindow extends PopupWindow {
    private Activity activity;

    @BindView(R.id.lin_close)
    LinearLayout mLinClose;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_story_clear)
    TextView mTvStoryClear;
    @BindView(R.id.recycler_story_list)
    RecyclerView mRecyclerView;
    private List<ExpertColumnBean> columns;
    private StoryListAdapter2 adapter;
    private OnExpertColumnSelectListener listener;

    public ExpertPlayerPopupWindow(Activity mContext,
                                   OnExpertColumnSelectListener listener,
                                   List<ExpertColumnBean> list) {
        super(mContext);
        activity = mContext;
        this.columns = list;
        this.listener = listener;
        initView();
        // setupRecyclerView uses the bound views, so it must run after initView.
        setupRecyclerView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_story_list, null);
        setContentView(view);
        //绑定控件
        ButterKnife.bind(this, view);
        //设置弹窗宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        this.setFocusable(true);
        //设置动画与背景颜色
        this.setAnimationStyle(R.style.pop_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A touch that reaches the root view's own listener dismisses the popup; returning false
        // leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //刷新状态
        this.update();
    }

    private void setupRecyclerView() {
        mLinClose.setVisibility(View.GONE);
        mTvStoryClear.setVisibility(View.GONE);
        mImgClose.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(activity, 0));
        adapter = new StoryListAdapter2(mRecyclerView);
        // The listener is called without a null check, so the constructor needs a non-null
        // listener for row taps to work.
        adapter.setOnRVItemClickListener(new cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position indexes the adapter's data, and that item's id decides which entry
                // of columns is marked, so both lists need matching ids.
                updatePlayState(((ExpertColumnBean) adapter.getData().get(position)).getId());
                listener.onColumnSelected((ExpertColumnBean) adapter.getData().get(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setData(columns);
    }

    /**
     * Updating columns as well keeps updatePlayState marking items of the list now shown rather
     * than the old one.
     */
    public void updateList(List<ExpertColumnBean> tempList) {
        this.columns = tempList;
        adapter.setData(tempList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The handler takes no view, because only the close icon is wired to it.
     */
    @OnClick({R.id.img_close})
    public void onViewClicked() {
        dismiss();
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // lp.alpha applies to the entire activity window, where 1 is opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 重写showAtLocation方法，显示时调暗背景，关闭时恢复
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.7f);
        // This replaces any dismiss listener set before showing, and a listener set later would
        // remove the alpha restore.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 更新列表的播放选择状态
     *
     * @param id 被选中栏目的id
     */
    private void updatePlayState(int id) {
        // With ids 3, 7, 9 and id 7, the flags become 0, 1, 0. An id not in the list leaves all
        // flags at 0, and duplicate ids all get 1.
        for (ExpertColumnBean column : columns) {
            column.setIsPlay(0);
            if (column.getId() == id) {
                column.setIsPlay(1);
            }
        }
        // Every row is redrawn, because any row may have lost or gained the play mark.
        adapter.notifyDataSetChanged();
    }

    public interface OnExpertColumnSelectListener {
        void onColumnSelected(ExpertColumnBean expertColumnBean);
    }
}
