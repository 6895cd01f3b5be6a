/*
 * Declares a reset-error string callback and an argument-free company-card load, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface PasswordResetView extends MessageView {
    void showResetError(String msg);

    void loadCompanyCards();
}
