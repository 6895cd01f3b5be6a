package app.contract;

import app.presenter.MessageView;

public interface DateRangeActionView extends MessageView {
    /**
     * Each card comes as its id and its card number.
     */
    void setRangeStart(long id, String cardNo);

    void setRangeEnd(long id, String cardNo);
}
