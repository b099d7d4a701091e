/*
 * Inflates the chat input bar into this vertical LinearLayout and sends each control's action to
 * one OnKeyBoardActionListener: text send, image pick, voice start and end from the hold button,
 * and a tap on an emoji. The emoji pane is a ViewPager of GridViews, built once in the constructor
 * from EmojiList and sized from the screen width. The pane's visibility is the only panel state;
 * isEmoticonsShown reads it and showEmoticons changes it, together with the button's selected
 * state and the soft keyboard. The listener may be set at any time, and every handler checks it
 * for null. Sending does not clear the input field.
 */
package jiguang.chat.utils.keyboard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.emoji.EmojiGridAdapter;
import com.welmerel.buddy.adapter.emoji.EmojiPagerAdapter;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.utils.emoji.EmojiList;

import java.util.ArrayList;
import java.util.List;

/**
 * Input bar of the group chat: emoji button, picture button, text input and send button, a
 * hold-to-talk button as in the watch chat, with the app's emoji grid below it. Opening the grid hides the soft keyboard and focusing the input hides
 * the grid.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {

    /**
     * 2 rows of 4 emoji per page, as in the watch chat.
     */
    private static final int ROW_COUNT = 2;
    /**
     * Sets both the grid's column count and the divisor of the screen width for item size.
     */
    private static final int COLUMN_COUNT = 4;

    private EditText mEtChat;
    private ImageView mBtnEmoticon;
    private ViewPager mVpEmoticons;
    /**
     * Stays null until set. The send, image, emoji and voice handlers do nothing while it is null.
     */
    private OnKeyBoardActionListener listener;

    public XhsEmoticonsKeyBoard(Context context) {
        // Chains to the two-argument constructor, so inflation and wiring happen whichever
        // constructor is used.
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_emoticons_keyboard, this);
        mEtChat = findViewById(R.id.et_chat);
        mBtnEmoticon = findViewById(R.id.btn_emoticon);
        mVpEmoticons = findViewById(R.id.vp_emoticons);
        Button btnSend = findViewById(R.id.btn_send);
        ImageView btnImage = findViewById(R.id.btn_image);
        final Button btnVoice = findViewById(R.id.btn_voice);

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed; only the emptiness check trims it. "  hi " is sent
                // as "  hi ", while "   " sends nothing.
                String text = mEtChat.getText().toString();
                // blank input sends nothing
                if (!TextUtils.isEmpty(text.trim()) && listener != null) {
                    listener.onSendText(text);
                }
            }
        });
        btnImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPickImage();
                }
            }
        });
        btnVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener the touch is not consumed and the button label does not
                // change.
                if (listener == null) {
                    return false;
                }
                // ACTION_MOVE matches no case but still returns true, which keeps the button
                // receiving the gesture until it ends.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnVoice.setText(R.string.btn_speak_up);
                        listener.onVoiceStart();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        btnVoice.setText(R.string.btn_speak);
                        // released more than 100 px above the button, or a cancelled gesture, sends nothing
                        listener.onVoiceEnd(event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < -100);
                        break;
                }
                // Consuming ACTION_DOWN is what makes ACTION_UP or ACTION_CANCEL arrive, so
                // onVoiceEnd follows each onVoiceStart made while the listener stays set.
                return true;
            }
        });
        mBtnEmoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the pane, using its current visibility as the state.
                showEmoticons(!isEmoticonsShown());
            }
        });
        mEtChat.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus closes the pane. The click listener below covers taps on a
                    // field that already has focus, where no focus change fires.
                    showEmoticons(false);
                }
            }
        });
        mEtChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmoticons(false);
            }
        });
        // Must run after the findViewById calls, because it sizes and fills mVpEmoticons.
        initEmoticons(context);
    }

    public EditText getEtChat() {
        return mEtChat;
    }

    public void setOnKeyBoardActionListener(OnKeyBoardActionListener listener) {
        this.listener = listener;
    }

    public boolean isEmoticonsShown() {
        return mVpEmoticons.getVisibility() == VISIBLE;
    }

    /**
     * Closes the emoji grid and the soft keyboard, e.g. when the message list is touched.
     */
    public void reset() {
        // Closing the pane alone never hides the keyboard, so reset hides it explicitly
        // afterwards.
        showEmoticons(false);
        hideSoftInput();
    }

    private void showEmoticons(boolean show) {
        if (show) {
            // The keyboard is hidden only when opening the pane; closing the pane does not bring
            // the keyboard back.
            hideSoftInput();
        }
        mVpEmoticons.setVisibility(show ? VISIBLE : GONE);
        // The selected state lets the button's drawable show whether the pane is open.
        mBtnEmoticon.setSelected(show);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        }
    }

    /**
     * One grid per page of the app's emoji list; 16 emoji give 2 pages.
     */
    private void initEmoticons(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // Items are square and share the width with five paddings. At 1080 px width and density 3,
        // padding is 36 and itemWidth is (1080 − 180) / 4 = 225.
        int itemWidth = (screenWidth - padding * (COLUMN_COUNT + 1)) / COLUMN_COUNT;
        // Uses the item width as row height plus top and bottom padding: 2 × 225 + 72 = 522 in the
        // example above.
        int gridHeight = ROW_COUNT * itemWidth + padding * 2;
        List<GridView> pages = new ArrayList<>();
        List<ChatEmojiBean> emojiList = EmojiList.getEmojiList();
        int pageSize = ROW_COUNT * COLUMN_COUNT;
        for (int start = 0; start < emojiList.size(); start += pageSize) {
            // Each page copies its slice of the list, and the last page may be short: 18 emoji
            // give pages 0–7, 8–15 and 16–17. An empty list gives no pages.
            List<ChatEmojiBean> pageItems = new ArrayList<>(emojiList.subList(start, Math.min(start + pageSize, emojiList.size())));
            pages.add(createGridView(context, pageItems, padding, itemWidth, gridHeight));
        }
        // Sets the pager's height through its existing layout params before the adapter is
        // attached.
        mVpEmoticons.getLayoutParams().height = gridHeight;
        mVpEmoticons.setAdapter(new EmojiPagerAdapter(pages));
    }

    private GridView createGridView(Context context, final List<ChatEmojiBean> items, int padding, int itemWidth, int gridHeight) {
        GridView gridView = new GridView(context);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setPadding(0, padding, 0, padding);
        // Each grid matches the pager height set in initEmoticons.
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight));
        gridView.setAdapter(new EmojiGridAdapter(context, items, itemWidth));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position indexes this page's own items list, so no page offset is
                    // needed.
                    listener.onEmoticonClick(items.get(position));
                }
            }
        });
        return gridView;
    }

    public interface OnKeyBoardActionListener {
        void onSendText(String text);

        void onEmoticonClick(ChatEmojiBean emoji);

        void onPickImage();

        void onVoiceStart();

        void onVoiceEnd(boolean cancel);
    }
}
