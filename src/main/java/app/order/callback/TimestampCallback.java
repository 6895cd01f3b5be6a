/*
 * Callback for results that carry only a message and a timestamp, with no data.
 */
package app.order.callback;

import java.util.Date;

public interface TimestampCallback {
    void onTimestamp(String message, Date timestamp);
}
