/*
 * Declares a sign-error string callback and an argument-free sign-in, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface SignActionView extends MessageView {
    void showSignError(String msg);

    void signIn();
}
