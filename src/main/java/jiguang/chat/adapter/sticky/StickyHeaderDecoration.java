package jiguang.chat.adapter.sticky;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmerel.buddy.adapter.group.GroupMemberAdapter;

/**
 * Letter headers of the member list: a header above the first row of every sort letter, and the
 * current letter's header pinned to the top while its rows scroll under it. The next header pushes
 * the pinned one up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final GroupMemberAdapter adapter;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight;

    public StickyHeaderDecoration(GroupMemberAdapter adapter) {
        this.adapter = adapter;
        backgroundPaint.setColor(Color.parseColor("#f2f2f2"));
        textPaint.setColor(Color.parseColor("#888888"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ensureSizes(parent);
        int position = parent.getChildAdapterPosition(view);
        if (isFirstOfSection(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        ensureSizes(parent);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // headers in place above their first rows
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfSection(position)) {
                drawHeader(c, left, child.getTop() - headerHeight, right, getHeaderText(position));
            }
        }
        // the pinned header of the top row's letter
        if (parent.getChildCount() == 0) {
            return;
        }
        View top = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(top);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerTop = 0;
        // When the next letter's header reaches the pinned one, the pinned one moves up with it.
        if (parent.getChildCount() > 1) {
            View next = parent.getChildAt(1);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (isFirstOfSection(nextPosition) && next.getTop() - headerHeight < headerHeight) {
                headerTop = next.getTop() - headerHeight * 2;
            }
        }
        drawHeader(c, left, headerTop, right, getHeaderText(topPosition));
    }

    private void drawHeader(Canvas c, int left, int top, int right, String text) {
        c.drawRect(left, top, right, top + headerHeight, backgroundPaint);
        float baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        c.drawText(text, left + headerHeight / 2f, baseline, textPaint);
    }

    private boolean isFirstOfSection(int position) {
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String letter = adapter.getItem(position).getSortLetter();
        String previous = adapter.getItem(position - 1).getSortLetter();
        return letter == null ? previous != null : !letter.equals(previous);
    }

    /**
     * The owner row's section reads 群主; the others show their letter.
     */
    private String getHeaderText(int position) {
        String letter = adapter.getItem(position).getSortLetter();
        if (GroupMemberAdapter.SECTION_TAG.equals(letter)) {
            return "群主";
        }
        return letter == null ? "" : letter;
    }

    private void ensureSizes(RecyclerView parent) {
        if (headerHeight == 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            headerHeight = (int) (24 * density);
            textPaint.setTextSize(13 * density);
        }
    }
}
