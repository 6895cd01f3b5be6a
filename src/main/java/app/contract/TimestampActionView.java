/*
 * Declares timestamp setters over MessageView: long start, end and deadline times, and an int
 * duration.
 */
package app.contract;

import app.presenter.MessageView;

public interface TimestampActionView extends MessageView {
    void setStartTime(long time);

    void setEndTime(long time);

    void setDuration(int duration);

    void setDeadline(long time);
}
