/*
 * Extends MessageView with one callback that receives an updated integer count.
 */
package app.contract;

import app.presenter.MessageView;

public interface CountCallback extends MessageView {
    void onCountUpdated(int count);
}
