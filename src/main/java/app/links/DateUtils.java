/*
 * Small date helpers: a calendar-day comparison and an hour-minute formatter that delegates to the
 * shared formatting utility.
 */
package app.links;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    public static final boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        Intrinsics.checkNotNullParameter(calendar1, "calendar1");
        Intrinsics.checkNotNullParameter(calendar2, "calendar2");

        // Compares fields as each calendar reports them in its own time zone. Hour, minute and
        // smaller fields are ignored.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    public static final String formatDate(Date date) {
        // 按 HH:mm 格式化
        return app.util.CommonUtilsKt.formatDate(date, "date", "HH:mm", date, "sdf.format(date)");
    }
}
