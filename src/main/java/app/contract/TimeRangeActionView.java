/*
 * Declares a time range over MessageView as an int day count plus long begin and finish times.
 */
package app.contract;

import app.presenter.MessageView;

public interface TimeRangeActionView extends MessageView {
    void setDays(int days);

    void setBeginTime(long time);

    void setFinishTime(long time);
}
