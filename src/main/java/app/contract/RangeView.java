/*
 * Declares one callback taking an int page and an int status, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface RangeView extends MessageView {
    void setRange(int page, int status);
}
