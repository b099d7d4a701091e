package jiguang.chat.view;

/**
 * One entry of a {@link PopupMenu}.
 */
public class PopupMenuItem {
    private final String title;

    public PopupMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
