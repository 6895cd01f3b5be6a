package app.contract;

import app.presenter.MessageView;

public interface RangeView extends MessageView {
    /**
     * Nothing in this contract requires min to be at most max.
     */
    void setRange(int min, int max);
}
