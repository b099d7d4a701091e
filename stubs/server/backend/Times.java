/*
 * Stand-in for the vendor's backend, which can't be had: the date and time formats of the
 * stand-in server's answers, in the zone of the machine it runs on, as the app dates by the phone's.
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class Times {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private Times() {
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String date(long epochSeconds) {
        return DATE.format(Instant.ofEpochSecond(epochSeconds).atZone(ZONE));
    }

    static String dateTime(long epochSeconds) {
        return DATE_TIME.format(Instant.ofEpochSecond(epochSeconds).atZone(ZONE));
    }

    static String compact(long epochSeconds) {
        return COMPACT.format(Instant.ofEpochSecond(epochSeconds).atZone(ZONE));
    }

    /**
     * Epoch seconds of a "yyyy-MM-dd" day's start.
     */
    static long startOf(String date) {
        return LocalDate.parse(date, DATE).atStartOfDay(ZONE).toEpochSecond();
    }

    /**
     * A "yyyy-MM-dd" date (also "yyyyMMdd" or "yyyy-MM-dd HH:mm..."), or def when it is none.
     */
    static LocalDate parseDate(String text, LocalDate def) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        String s = text.trim();
        try {
            if (s.length() >= 10 && s.charAt(4) == '-') {
                return LocalDate.parse(s.substring(0, 10), DATE);
            }
            if (s.length() == 8) {
                return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
            }
        } catch (DateTimeParseException e) {
            return def;
        }
        return def;
    }
}
