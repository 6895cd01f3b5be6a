/*
 * Declares paging commands over MessageView: jump to an int page, or set the int page size.
 */
package app.contract;

import app.presenter.MessageView;

public interface PageActionView extends MessageView {
    void goToPage(int page);

    void setPageSize(int pageSize);
}
