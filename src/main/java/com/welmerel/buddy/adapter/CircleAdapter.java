/*
 * Feeds a social-circle list in which each post is split into separate items: type 1 header, 2
 * image grid, 3 bottom bar, or 4 detailed bottom bar. getItemViewType turns the model type into a
 * layout id that the base adapter inflates. fillData then casts the model to the matching subclass
 * and calls one bind method. The bottom binders build nested RecyclerViews for comments and
 * likers, reuse the adapter already attached to a recycled view, and send comment taps to
 * CircleCommentListener with the outer list index. currentUserId is read once, at construction, to
 * decide which rows show delete.
 */
package com.welmerel.buddy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.circle.CircleSmallImageAdapter;
import com.welmerel.buddy.bean.circle.CircleBase;
import com.welmerel.buddy.bean.circle.CircleBaseBottom;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.circle.CircleBaseImage;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.CircleCropTransformation;
import com.welmerel.buddy.view.ReadMoreTextView;

public class CircleAdapter extends BGARecyclerViewAdapter<CircleBase> {
    private Activity activity;
    /**
     * Captured when the adapter is created, so this instance never sees a later change of the
     * stored user id.
     */
    private String currentUserId;
    /**
     * Optional receiver of nested comment taps; while it is null those taps are dropped.
     */
    private CircleCommentListener listener;

    public CircleAdapter(RecyclerView recyclerView,Activity activity) {
        // No default layout is passed, because each row's layout comes from getItemViewType.
        super(recyclerView);
        this.activity = activity;
        currentUserId = UserSettings.getInstance().getUserId();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId;
        // The returned value is the layout resource itself, so each layout gets its own view pool;
        // type 3 and any unknown type map to the default bottom layout.
        switch (getItem(position).getType()) {
            case 1:
                layoutId = R.layout.recycler_circle_item_header;
                break;

            case 2:
                layoutId = R.layout.recycler_circle_item_image;
                break;

            case 4:
                layoutId = R.layout.recycler_circle_item_bottom_detail;
                break;

            // An unknown type inflates the bottom layout, but fillData's default branch binds
            // nothing into it.
            default:
                layoutId = R.layout.recycler_circle_item_bottom;
                break;
        }
        return layoutId;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int position) {
        // Taps on the avatar, the comment button and delete, like-checkbox changes, and a long
        // press on the text all go to the base adapter's item-child listeners instead of being
        // handled here.
        holder.setItemChildClickListener(R.id.draweeView);
        holder.setItemChildClickListener(R.id.btn_comment);
        holder.setItemChildClickListener(R.id.tv_delete);
        holder.setItemChildCheckedChangeListener(R.id.cb_like);
        holder.setItemChildLongClickListener(R.id.tv_content);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper holder, int position, CircleBase model) {
        Log.w("test"," filldata " + position);
    	// Each cast depends on getType agreeing with the model's class; types 3 and 4 both expect
    	// CircleBaseBottom, and a mismatch throws ClassCastException.
    	switch (model.getType()) {
		case 1:
			bindHeader(holder, (CircleBaseHeader) model);
			break;
		case 2:
			bindImage(holder, (CircleBaseImage) model);
			break;
		case 3:
			bindBottom(holder, (CircleBaseBottom) model);
			break;
		case 4:
			bindBottomDetail(holder, (CircleBaseBottom) model);
			break;
		default:
			break;
		}
    }

    /**
     * 圈子头部
     */
    private void bindHeader(final BGAViewHolderHelper holder, CircleBaseHeader model){
        // Empty content hides the text view entirely instead of leaving a blank gap.
        holder.setText(R.id.tv_name,model.getUserName()).setText(R.id.tv_content,model.getContent())
                .setVisibility(R.id.tv_content,TextUtils.isEmpty(model.getContent())? View.GONE:View.VISIBLE);
        // 加载图片
        ImageView img_header = (ImageView)holder.getView(R.id.draweeView);
        // The avatar loads through Glide with a circle crop, a 0.2-size thumbnail shown first, and
        // disk caching of both the source and the transformed image. With no URL, the image is set
        // to resource 0, so a recycled row does not keep another user's avatar.
        if (!TextUtils.isEmpty(model.getUserAvater())){
            Context context = holder.getConvertView().getContext();
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                    .transform((new CircleCropTransformation(context)))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            com.bumptech.glide.Glide.with(context).load(model.getUserAvater()).thumbnail(0.2f).apply(options).into(img_header);
        }else img_header.setImageResource(0);
        // 收起全文时滚动回该条目
        ReadMoreTextView textView = (ReadMoreTextView)holder.getView(R.id.tv_content);
        // A new listener replaces the old one on every bind, so it always refers to the holder
        // being bound now.
        textView.setOnShowAllChangeListener(new ReadMoreTextView.OnShowAllChangeListener() {
            @Override
            public void onShowAllChanged(boolean isShowAll) {
                if (!isShowAll) {
                    // The row index is read when the text collapses, not at bind time, so it
                    // follows rows inserted or removed above.
                    int position = holder.getPosition();
                    // Collapsing long text can push the row's top off screen; scrolling to the row
                    // brings it back into view.
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * 圈子图片块
     */
    private void bindImage(BGAViewHolderHelper holder, CircleBaseImage model){
        // Only posts with images get a new grid adapter; for other posts the grid is left as it
        // was.
        if (model.hasImage()){
            NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineGrid);
            // A fresh NineGridViewClickAdapter is built on every bind from the post's image list.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(holder.getConvertView().getContext(),model.getImageInfoList());
            nineGridView.setAdapter(adapter);
        }
    }

    /**
     * 圈子底部
     */
    private void bindBottom(final BGAViewHolderHelper holder, CircleBaseBottom model){
        // Counts go through String.valueOf because a bare int would select the setText overload
        // that looks up a string resource id.
        holder.setText(R.id.tv_time, TimeUtils.formatCircleTime(model.getPublishDateMills()))
                .setText(R.id.tv_address, model.getAddressAll())
                .setText(R.id.tv_comment_like,model.getChildRearLikesString())
                .setChecked(R.id.cb_like, model.isLike())
                .setText(R.id.cb_like, String.valueOf(model.getLikeNum()))
                .setText(R.id.btn_looked, String.valueOf(model.getReadNum()))
                .setText(R.id.btn_comment, String.valueOf(model.getCommentNum()));
        // Delete is shown only when the post's user id equals currentUserId, which must be
        // non-null here or equals throws.
        holder.setVisibility(R.id.tv_address, model.isShow() ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.tv_delete, currentUserId.equals(model.getUserId()) ? View.VISIBLE : View.GONE);
        boolean hasComment = model.hasComment();
        boolean hasLike = model.hasLiker();
        // 点赞区域显示逻辑
        if (hasLike){
            // The liker line is shown only when hasLiker is true; otherwise it collapses.
            holder.setText(R.id.tv_comment_like,model.getChildRearLikesString());
            holder.setVisibility(R.id.tv_comment_like,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.tv_comment_like,View.GONE);
        }
        // 评论区域显示逻辑
        holder.setVisibility(R.id.layout_comment,hasComment | hasLike ? View.VISIBLE : View.GONE);
        // The comment box shows if either likes or comments exist, and the divider only if both
        // do; for example, likes with no comments shows the box without the line.
        holder.setVisibility(R.id.circle_comment_line,hasComment & hasLike ? View.VISIBLE : View.GONE);
        if (model.hasComment()){
            holder.setVisibility(R.id.recycler_comment,View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_comment);
            CircleCommentAdapter adapter;
            // A null layout manager marks a nested list that has not been set up yet; a recycled
            // row already has one and reuses its adapter, so setup runs once per view. The cast
            // assumes this binder created that adapter.
            if (recyclerView.getLayoutManager() == null){
            	recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            	// This is the comment adapter from the same package; the detail binder uses the
            	// one in the circle package.
            	adapter = new CircleCommentAdapter(recyclerView);
				recyclerView.setAdapter(adapter);
            }else{
            	adapter = (CircleCommentAdapter) recyclerView.getAdapter();
            }
			// setData replaces the nested list, and both listeners are set again on each bind so
			// they capture this holder.
			adapter.setData(model.getChildRearComments());
            adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
				
				@Override
				public void onRVItemClick(ViewGroup parent, View view, int position) {
					if (listener!=null) {
						// The holder's position indexes getData, where it must find a
						// CircleBaseBottom; the nested position indexes that post's comment list.
						int listIndex = holder.getPosition();
						CircleBaseBottom base = (CircleBaseBottom) getData().get(listIndex);
						CircleCommentBean commentBean = base.getChildRearComments().get(position);
						listener.onCommentClick(base, commentBean, listIndex);
					}
				}
			});
            adapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
				
				@Override
				public boolean onRVItemLongClick(ViewGroup parent, View view, int position) {
					if (listener!=null) {
						int listIndex = holder.getPosition();
						CircleBaseBottom base = (CircleBaseBottom) getData().get(listIndex);
						CircleCommentBean commentBean = base.getChildRearComments().get(position);
						listener.onCommentLongClick(base, commentBean,listIndex);
					}
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
        }else{
            // The nested list is hidden but keeps its old data until the next bind that has
            // comments.
            holder.setVisibility(R.id.recycler_comment,View.GONE);
        }
    }

    /**
     * 圈子底部详情
     */
    private void bindBottomDetail(final BGAViewHolderHelper holder, CircleBaseBottom model){
        // Same flow as bindBottom, but it uses the detail time format and a grid of liker avatars
        // instead of the liker text line.
        holder.setText(R.id.tv_time, TimeUtils.formatDetailTime(model.getPublishDateMills()))
              .setText(R.id.tv_address, model.getAddressAll())
              .setChecked(R.id.cb_like, model.isLike())
              .setText(R.id.cb_like, String.valueOf(model.getLikeNum()))
              .setText(R.id.btn_looked, String.valueOf(model.getReadNum()))
              .setText(R.id.btn_comment, String.valueOf(model.getCommentNum()));
        holder.setVisibility(R.id.tv_address, model.isShow() ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.tv_delete, currentUserId.equals(model.getUserId()) ? View.VISIBLE : View.GONE);
        boolean hasComment = model.hasComment();
        boolean hasLike = model.hasLiker();
        // 点赞区域显示逻辑
        if (hasLike){
            // Only the liker block's visibility is switched here; its contents are filled further
            // down.
            holder.setVisibility(R.id.layout_comment_like,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.layout_comment_like,View.GONE);
        }
        // 评论区域显示逻辑
        holder.setVisibility(R.id.layout_comment,hasComment | hasLike ? View.VISIBLE : View.GONE);
        // Same rule as in bindBottom: the box shows for comments or likes, the divider only for
        // both.
        holder.setVisibility(R.id.circle_comment_line,hasComment & hasLike ? View.VISIBLE : View.GONE);
        // 点赞item内容
        if (model.hasLiker()){
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_comment_like);
            CircleSmallImageAdapter adapter;
            if (recyclerView.getLayoutManager() == null){
            	// Six avatars per row, laid out vertically; set up once per recycled view, like
            	// the comment list.
            	recyclerView.setLayoutManager(new GridLayoutManager(activity, 6, GridLayoutManager.VERTICAL, false));
            	adapter = new CircleSmallImageAdapter(recyclerView);
            	recyclerView.setAdapter(adapter);
            }else{
            	adapter = (CircleSmallImageAdapter) recyclerView.getAdapter();
            }
			// With no likers the grid is not cleared, only hidden through layout_comment_like
			// above.
			adapter.setData(model.getChildRearLikesList());
        }
        // 评论item内容
        if (model.hasComment()){
            holder.setVisibility(R.id.lyaout_comment_detail,View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_comment);
            com.welmerel.buddy.adapter.circle.CircleCommentAdapter adapter;
            if (recyclerView.getLayoutManager() == null){
            	// This layout manager is built with the row view's context, while bindBottom uses
            	// the Activity.
            	recyclerView.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext()));
            	adapter = new com.welmerel.buddy.adapter.circle.CircleCommentAdapter(recyclerView);
				recyclerView.setAdapter(adapter);
            }else{
            	adapter = (com.welmerel.buddy.adapter.circle.CircleCommentAdapter) recyclerView.getAdapter();
            }
			// The data is replaced on each bind, and the listeners below capture the current
			// holder.
			adapter.setData(model.getChildRearComments());
            adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
				@Override
				public void onRVItemClick(ViewGroup parent, View view, int position) {
					if (listener!=null) {
						// Same lookup as in bindBottom; taps reach the caller only after
						// setListener has been called.
						int listIndex = holder.getPosition();
						CircleBaseBottom base = (CircleBaseBottom) getData().get(listIndex);
						CircleCommentBean commentBean = base.getChildRearComments().get(position);
						listener.onCommentClick(base, commentBean, listIndex);
					}
				}
			});
            adapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
				@Override
				public boolean onRVItemLongClick(ViewGroup parent, View view, int position) {
					if (listener!=null) {
						int listIndex = holder.getPosition();
						CircleBaseBottom base = (CircleBaseBottom) getData().get(listIndex);
						CircleCommentBean commentBean = base.getChildRearComments().get(position);
						listener.onCommentLongClick(base, commentBean,listIndex);
					}
					// The long press is not consumed.
					return false;
				}
			});
        }else{
            // The detail comment block is hidden, but its nested adapter keeps its previous data.
            holder.setVisibility(R.id.lyaout_comment_detail,View.GONE);
        }
    }
    
    /**
     * The nested listeners read this field when they fire, so rows bound earlier also use a newly
     * set listener.
     */
    public void setListener(CircleCommentListener listener) {
		this.listener = listener;
	}

	/**
	 * listIndex is the outer list position of the bottom row, which lets the caller update that
	 * post.
	 */
	public interface CircleCommentListener{
    	public void onCommentClick(CircleBaseBottom base,CircleCommentBean commentBean,int listIndex);
    	public void onCommentLongClick(CircleBaseBottom base,CircleCommentBean commentBean,int listIndex);
    }
}
