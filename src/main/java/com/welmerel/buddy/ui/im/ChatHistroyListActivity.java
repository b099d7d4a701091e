/*
 * Shows a scrollable slice of a group conversation's message history, centred on the message at
 * the position passed in the intent, and lets the user page outward from it in both directions.
 * The slice is a window of inclusive indices into AppApplication.messageList. That list is filled
 * from the conversation only when it is still null, so its contents are shared with other code
 * that uses the field. The window is shown reversed, so higher indices sit at the top: pulling to
 * refresh prepends higher indices and loading more appends lower ones. Long-pressing a row opens a
 * popup menu whose entries depend on that message's content type and direction. Deleting a message
 * removes it from the conversation, the adapter and the shared list, and marks the result as OK.
 */
package com.welmerel.buddy.ui.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jiguang.chat.adapter.MessageAdapter;
import jiguang.chat.utils.ChatUtils;
import jiguang.chat.view.PopupMenu;
import jiguang.chat.view.PopupMenuItem;

public class ChatHistroyListActivity extends BaseActivity {
	@BindView(R.id.recyclerView)
	ListView mRecyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.layout_chat)
	FrameLayout mChatLayout;

	private Conversation conversation;
	private long groupId;
	/**
	 * Inclusive lower and upper bounds of the loaded window in AppApplication.messageList. Both
	 * move outward as pages load, and lastIndex drops by one when a message inside the window is
	 * removed.
	 */
	private int firstIndex;
	private int lastIndex;
	/**
	 * Row selected after the first layout. It starts as the incoming position and is then
	 * converted to that message's row in the reversed list.
	 */
	private int initialPosition;
	private List<Message> messages = new ArrayList<>();
	private MessageAdapter adapter;
	/**
	 * Number of entries each refresh or load-more adds. The first window holds up to PAGE_SIZE + 2
	 * entries near the start of the list, or PAGE_SIZE + 3 entries otherwise.
	 */
	public static final int PAGE_SIZE = 8;
	/**
	 * Size of the shared list, read once at setup and decremented on each removal found in the
	 * window. onRefresh uses it as the upper paging limit.
	 */
	private int totalCount;
	/**
	 * Filled lazily by the long-press handler; zero means not yet computed.
	 */
	private int menuOffsetPx;
	private int screenHeight;
	/**
	 * Set on each long press of a non-text or business-card message, and read later by that menu's
	 * click handler to shift positions.
	 */
	boolean isVoiceMessage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_chat_histroy_list);
		ButterKnife.bind(this);
		ChatUtils.init(this);
		setTranslucentStatus();
	}

	/**
	 * Despite its name, this builds the whole screen: it reads the group id and starting index
	 * from the intent, loads the first window, wires paging and schedules the first scroll.
	 */
	private void setTranslucentStatus() {
		groupId = getIntent().getLongExtra("groupId", 0L);
		lastIndex = getIntent().getIntExtra("key_position", 0);

		firstIndex = lastIndex;
		initialPosition = lastIndex;

		conversation = JMessageClient.getGroupConversation(groupId);

		adapter = new MessageAdapter(this, conversation, itemListener);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		if (AppApplication.messageList == null) {
			AppApplication.messageList = conversation.getAllMessage();
		}
		totalCount = AppApplication.messageList.size();

		// Near the start of the list the window is taken from index 0 instead. With key_position 3
		// and 20 messages, indices 0..9 load, lastIndex becomes 9 and, after the reversal, index 3
		// sits at row 9 - 3 = 6. Load-more is off because nothing exists below index 0.
		if (lastIndex < PAGE_SIZE + 2) {
			if (totalCount > PAGE_SIZE + 2) {
				messages.addAll(AppApplication.messageList.subList(0, PAGE_SIZE + 2));
				lastIndex = PAGE_SIZE + 1;
			} else {
				messages.addAll(AppApplication.messageList.subList(0, totalCount));
				lastIndex = totalCount - 1;
			}
			mRefreshLayout.setEnableLoadmore(false);
			firstIndex = 0;
			initialPosition = lastIndex - initialPosition;
		} else {
			// Otherwise the window ends at the incoming index and reaches PAGE_SIZE + 2 back. With
			// key_position 15, indices 5..15 load, firstIndex becomes 5 and the incoming message
			// is row 0 at the top.
			messages.addAll(AppApplication.messageList.subList(lastIndex - (PAGE_SIZE + 2), lastIndex + 1));
			firstIndex = lastIndex - (PAGE_SIZE + 2);
			mRefreshLayout.setEnableAutoLoadmore(true);
			initialPosition = 0;
		}
		// Reversing puts the highest index first, which is why both paging handlers reverse their
		// pages before adding them.
		Collections.reverse(messages);
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();

		mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				List<Message> tempList = new ArrayList<>();
				// Pages toward index 0. With firstIndex 20, indices 12..19 load and firstIndex
				// becomes 12. With firstIndex 5 the else branch takes 0..4, firstIndex becomes 0
				// and load-more switches off.
				if (firstIndex > PAGE_SIZE) {
					tempList.addAll(AppApplication.messageList.subList(firstIndex - PAGE_SIZE, firstIndex));
				} else {
					tempList.addAll(AppApplication.messageList.subList(0, firstIndex));
					mRefreshLayout.setEnableLoadmore(false);
				}
				Collections.reverse(tempList);
				mRefreshLayout.finishLoadmore();
				firstIndex -= tempList.size();
				messages.addAll(tempList);
				adapter.setMessages(messages);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				List<Message> tempList = new ArrayList<>();

				// Pages toward the end of the list. With 20 messages and lastIndex 9, indices
				// 10..17 load and lastIndex becomes 17. The next pull takes 18..19, lastIndex
				// becomes 19 and refresh switches off.
				if (lastIndex < totalCount - PAGE_SIZE) {
					tempList.addAll(AppApplication.messageList.subList(lastIndex + 1, lastIndex + PAGE_SIZE + 1));
				} else {
					tempList.addAll(AppApplication.messageList.subList(lastIndex + 1, totalCount));
					mRefreshLayout.setEnableRefresh(false);
				}
				Collections.reverse(tempList);
				mRefreshLayout.finishRefresh();
				lastIndex += tempList.size();
				messages.addAll(0, tempList);
				adapter.setMessages(messages);
				adapter.notifyDataSetChanged();

				// The new rows are inserted above the old ones, so selecting row tempList.size()
				// keeps the previously top message in place instead of jumping.
				mRecyclerView.setSelection(tempList.size());
			}
		});

		// Posting setSelection defers it until after the layout pass requested here, so it applies
		// to the rows from the new adapter data.
		mRecyclerView.requestLayout();
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.setSelection(initialPosition);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	/**
	 * Builds the popup for a long-pressed row. Text messages that are not business cards get copy
	 * and forward entries, other messages get forward unless they are voice, messages sent by this
	 * user also get retract, and every menu ends with delete.
	 */
	private MessageAdapter.OnItemLongClickListener itemListener = new MessageAdapter.OnItemLongClickListener() {
		@Override
		public void onItemLongClick(final int position, View view) {
			final Message message = adapter.getMessage(position);
			if (message != null) {
				// Both values are computed on the first long press and reused afterwards.
				if (menuOffsetPx == 0) {
					menuOffsetPx = ScreenUtils.dp2px(ChatHistroyListActivity.this, 40.0F);
				}
				if (screenHeight == 0) {
					screenHeight = ScreenUtils.getScreenHeight(ChatHistroyListActivity.this);
				}
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				//因为弹出菜单是居中于点击条目的，所以选取点击条目中心作为菜单弹出位置基点
				float itemRawX = location[0] + view.getWidth() / 2;
				float itemRawY = location[1];
				int menuX = (int) itemRawX;
				// menuY is the item's top plus the offset. With a 120px offset, an item whose top
				// is at y = 50 gives 170 and stays there, while an item scrolled above the screen
				// with its top at -80 gives 40, which is under 100 and moves to mid-screen.
				int menuY = (int) (menuOffsetPx + itemRawY);
				//条目过于靠近屏幕顶部或底部时，将菜单移到屏幕中间
				if (menuY < 100 || menuY > screenHeight) {
					menuY = screenHeight / 2;
				}
				PopupMenu.Builder builder = new PopupMenu.Builder(ChatHistroyListActivity.this, mChatLayout, menuX, menuY);
				if (message.getContentType() ==ContentType.text &&
						((TextContent) message.getContent()).getStringExtra("businessCard") == null) {
					//非名片的文本消息
					if (message.getDirect() == MessageDirect.receive) {
						builder.addItem(new PopupMenuItem("复制"))
								.addItem(new PopupMenuItem("转发"))
								.addItem(new PopupMenuItem("删除"))
								.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
									@Override
									public void onItemClick(String str, int position) {
										// Positions follow the order the entries were added: 0
										// copies, 1 forwards and anything else deletes.
										if (position == 0) {
											if (message.getContentType() == ContentType.text) {
												String content = ((TextContent) message.getContent()).getText();
												if (Build.VERSION.SDK_INT > 11) {
													ClipboardManager clipboard = (ClipboardManager)
															getSystemService(android.content.Context.CLIPBOARD_SERVICE);
													ClipData clip = ClipData.newPlainText("Simple text", content);
													clipboard.setPrimaryClip(clip);
												} else {
													android.text.ClipboardManager cmb = (android.text.ClipboardManager)
															getSystemService(Context.CLIPBOARD_SERVICE);
													if (cmb.hasText()) {
														cmb.getText();
													}
												}
												Toast.makeText(ChatHistroyListActivity.this, "已复制", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(ChatHistroyListActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
											}
										} else if (position == 1) {
											ActivityLauncher.openGroupListWithMessage(ChatHistroyListActivity.this, message);
										} else {
											removeMessage(message);
										}
									}

									@Override
									public void onCancel() {

									}
								}).show();
					} else {
						builder.addItem(new PopupMenuItem("复制"))
								.addItem(new PopupMenuItem("转发"))
								.addItem(new PopupMenuItem("撤回"))
								.addItem(new PopupMenuItem("删除"))
								.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
									@Override
									public void onItemClick(String str, int position) {
										// Here 0 copies, 1 forwards, 2 retracts and 3 deletes.
										if (position == 0) {
											if (message.getContentType() == ContentType.text) {
												String content = ((TextContent) message.getContent()).getText();
												if (Build.VERSION.SDK_INT > 11) {
													ClipboardManager clipboard = (ClipboardManager)
															getSystemService(android.content.Context.CLIPBOARD_SERVICE);
													ClipData clip = ClipData.newPlainText("Simple text", content);
													clipboard.setPrimaryClip(clip);
												} else {
													android.text.ClipboardManager cmb = (android.text.ClipboardManager)
															getSystemService(Context.CLIPBOARD_SERVICE);
													if (cmb.hasText()) {
														cmb.getText();
													}
												}
												Toast.makeText(ChatHistroyListActivity.this, "已复制", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(ChatHistroyListActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
											}
										} else if (position == 1) {
											// Forwarding is limited to text, images and files
											// carrying a "video" extra; any other type only shows
											// a toast.
											if (message.getContentType() == ContentType.text ||
													message.getContentType() == ContentType.image ||
													(message.getContentType() == ContentType.file && message.getContent().getStringExtra("video") != null )) {
												ActivityLauncher.openGroupListWithMessage(ChatHistroyListActivity.this, message);
											}else {
												Toast.makeText(ChatHistroyListActivity.this, "只支持转发文本,图片,小视频", Toast.LENGTH_SHORT).show();
											}
										} else if (position == 2) {
											// Retracting is asynchronous. Response 855001 shows a
											// toast, and 0 removes the row from the adapter only,
											// leaving the shared list and window bounds unchanged;
											// any other code is ignored.
											conversation.retractMessage(message, new BasicCallback() {
												@Override
												public void gotResult(int responseCode, String responseMessage) {
													if (responseCode == 855001) {
														Toast.makeText(ChatHistroyListActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
													} else if (responseCode == 0) {
														adapter.removeItem(message);
													}
												}
											});
										} else {
											removeMessage(message);
										}
									}

									@Override
									public void onCancel() {

									}
								}).show();
					}
				} else {
					// Voice messages get no forward entry, so their menu is one item shorter.
					if (message.getContentType() == ContentType.voice) {
						isVoiceMessage = true;
					} else {
						isVoiceMessage = false;
					}
					if (message.getDirect() == MessageDirect.receive) {
						if (!isVoiceMessage) {
							builder.addItem(new PopupMenuItem("转发"));
						}
						builder.addItem(new PopupMenuItem("删除"))
								.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
									@Override
									public void onItemClick(String str, int position) {
										// Adding 1 maps the shortened voice menu onto the full
										// layout. A received voice message shows only delete at
										// position 0, which becomes 1 and falls into the delete
										// branch.
										if (isVoiceMessage) {
											position += 1;
										}
										if (position == 0) {
											ActivityLauncher.openGroupListWithMessage(ChatHistroyListActivity.this, message);
										} else {
											removeMessage(message);
										}
									}

									@Override
									public void onCancel() {

									}
								}).show();
					} else {
						if (!isVoiceMessage) {
							builder.addItem(new PopupMenuItem("转发"));
						}
						builder.addItem(new PopupMenuItem("撤回"))
								.addItem(new PopupMenuItem("删除"))
								.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
									@Override
									public void onItemClick(String str, int position) {
										// For a sent voice message, retract at 0 becomes 1 and
										// delete at 1 becomes 2, matching the branches below.
										if (isVoiceMessage) {
											position += 1;
										}
										if (position == 0) {
											ActivityLauncher.openGroupListWithMessage(ChatHistroyListActivity.this, message);
										} else if (position == 1) {
											conversation.retractMessage(message, new BasicCallback() {
												@Override
												public void gotResult(int responseCode, String responseMessage) {
													if (responseCode == 855001) {
														Toast.makeText(ChatHistroyListActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
													} else if (responseCode == 0) {
														adapter.removeItem(message);
													}
												}
											});
										} else {
											removeMessage(message);
										}
									}

									@Override
									public void onCancel() {

									}
								}).show();
					}
				}
			}
		}
	};


	@OnClick({R.id.layout_header_back})
	public void onBack() {
		finish();
	}

	/**
	 * Removes the message from the conversation store and the adapter, then from the shared list
	 * if it lies in the loaded window. A match sets RESULT_OK with the incoming intent and records
	 * the removed entry in AppApplication.forwardMessageList.
	 */
	private void removeMessage(Message message) {
		if (message != null) {
			conversation.deleteMessage(message.getId());
			adapter.deleteItem(message);
			int totalSize = lastIndex;
			// Only the loaded window, lastIndex included, is searched. A match needs both the server
			// id and the local id to agree, and the search stops at the first one.
			for (int i = firstIndex; i <= totalSize; i++) {
				Message messageI = AppApplication.messageList.get(i);
				if (message.getServerMessageId().equals(messageI.getServerMessageId())
						&& message.getId() == messageI.getId()) {
					AppApplication.messageList.remove(i);
					setResult(RESULT_OK, getIntent());
					AppApplication.forwardMessageList.add(messageI);
					// The upper bound and count shrink because the shared list is one shorter.
					// firstIndex stays as it is, since the removed entry was at or after it.
					lastIndex--;
					totalCount--;
					break;
				}
			}
		}
	}

}
