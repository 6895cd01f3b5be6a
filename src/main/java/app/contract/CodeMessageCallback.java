/*
 * Extends MessageView to report a failure message, or a loaded page with its number, size per page
 * and message.
 */
package app.contract;

import app.presenter.MessageView;

public interface CodeMessageCallback extends MessageView {
    void onFailed(String message);
    void onPageLoaded(int pageNo, int numPerPage, String message);
}
