/*
 * Declares a password-change callback taking the old and new password strings, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface PasswordActionView extends MessageView {
    void changePassword(String oldPsw, String newPsw);
}
