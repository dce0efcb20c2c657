/*
 * Compares the date with the current clock and picks the coarsest unit below the next threshold;
 * integer division rounds each count down.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 评论时间的友好显示：刚刚 / N分钟前 / N小时前 / N天前 / 日期
 */
public class TimeFormatter {
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    public static String format(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative diff and lands here. Example: 119 seconds still shows as
        // 1 minute, and 6.9 days shows as 6 days.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
