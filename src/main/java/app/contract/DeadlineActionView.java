/*
 * Declares four deadline setters over MessageView, each taking a single long, for the first,
 * second, third and final deadlines.
 */
package app.contract;

import app.presenter.MessageView;

public interface DeadlineActionView extends MessageView {
    void setFirstDeadline(long deadline);

    void setSecondDeadline(long deadline);

    void setThirdDeadline(long deadline);

    void setFinalDeadline(long deadline);
}
