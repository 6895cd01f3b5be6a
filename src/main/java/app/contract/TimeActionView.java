/*
 * Declares one callback that sets a time from a long createTime, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface TimeActionView extends MessageView {
    void setTime(long createTime);
}
