package jiguang.chat.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message: a row of entries centred on (x, y) in screen coordinates.
 * The listener gets the tapped entry's title and its position in the order the entries were
 * added, or onCancel when the menu closes without a choice.
 */
public class PopupMenu {

    private final PopupWindow popupWindow;
    private boolean itemClicked;

    private PopupMenu(final Builder builder) {
        Activity activity = builder.activity;
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xdd333333);
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            final PopupMenuItem item = builder.items.get(i);
            TextView textView = new TextView(activity);
            textView.setText(item.getTitle());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClicked = true;
                    popupWindow.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onItemClick(item.getTitle(), position);
                    }
                }
            });
            layout.addView(textView);
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!itemClicked && builder.listener != null) {
                    builder.listener.onCancel();
                }
            }
        });
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x is the centre of the menu, y its top
        popupWindow.showAtLocation(builder.anchor, Gravity.NO_GRAVITY,
                builder.x - layout.getMeasuredWidth() / 2, builder.y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final int x;
        private final int y;
        private final List<PopupMenuItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        /**
         * @param anchor any view of the window the menu shows over
         * @param x      horizontal centre of the menu on screen
         * @param y      top of the menu on screen
         */
        public Builder(Activity activity, View anchor, int x, int y) {
            this.activity = activity;
            this.anchor = anchor;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(PopupMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupMenu show() {
            return new PopupMenu(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String str, int position);

        void onCancel();
    }
}
