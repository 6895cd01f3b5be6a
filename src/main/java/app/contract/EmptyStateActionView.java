/*
 * Declares one argument-free empty-state callback that a view implements beyond MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface EmptyStateActionView extends MessageView {
    void showEmptyState();
}
