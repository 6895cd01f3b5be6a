/*
 * Declares four argument-free query callbacks over MessageView, one of them an empty-query state.
 */
package app.contract;

import app.presenter.MessageView;

public interface QueryActionView extends MessageView {
    void showEmptyQuery();

    void runQuery();

    void resetQuery();

    void refreshQuery();
}
