/*
 * Extends MessageView with one callback for a submitted record; its amount is a boxed Long, so it
 * can be null.
 */
package app.contract;

import app.presenter.MessageView;

public interface GasCardCallback extends MessageView {
    void onRecordSubmitted(int type, Long amount, String message, String phone, String reason);
}
