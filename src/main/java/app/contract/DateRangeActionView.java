package app.contract;

import app.presenter.MessageView;

public interface DateRangeActionView extends MessageView {
    /**
     * Each bound comes as a long and a formatted String; nothing here checks they agree.
     */
    void setRangeStart(long startDate, String formattedStartDate);

    void setRangeEnd(long endDate, String formattedEndDate);
}
