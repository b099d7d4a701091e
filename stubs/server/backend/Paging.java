/*
 * Stand-in for the vendor's backend, which can't be had: the paging rules of the stand-in
 * server's lists (a last-id cursor with rows, or a page number with limit).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToLongFunction;

final class Paging {

    static final int DEFAULT_ROWS = 20;

    private Paging() {
    }

    /**
     * Cursor paging over a list in display order: cursor 0 gives the first rows items, otherwise
     * the rows items after the item whose id is the cursor. When that item is gone, the items
     * after the place it had are given (ids are taken to fall along the list when descending is
     * true, rise along it otherwise).
     */
    static <T> List<T> afterCursor(List<T> ordered, long cursor, int rows, ToLongFunction<T> id, boolean descending) {
        int size = rows > 0 ? rows : DEFAULT_ROWS;
        int start = 0;
        if (cursor != 0) {
            start = ordered.size();
            for (int i = 0; i < ordered.size(); i++) {
                long value = id.applyAsLong(ordered.get(i));
                if (value == cursor) {
                    start = i + 1;
                    break;
                }
                if (descending ? value < cursor : value > cursor) {
                    start = i;
                    break;
                }
            }
        }
        return new ArrayList<>(ordered.subList(start, Math.min(ordered.size(), start + size)));
    }

    /**
     * Page-number paging: page 1 (or less) is the first limit items.
     */
    static <T> List<T> page(List<T> ordered, int page, int limit) {
        int size = limit > 0 ? limit : DEFAULT_ROWS;
        int start = (Math.max(page, 1) - 1) * size;
        if (start >= ordered.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ordered.subList(start, Math.min(ordered.size(), start + size)));
    }
}
