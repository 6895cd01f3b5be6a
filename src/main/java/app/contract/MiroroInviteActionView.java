/*
 * Declares invitation callbacks over MessageView: send with a name and driver phone, plus separate
 * result and error strings.
 */
package app.contract;

import app.presenter.MessageView;

public interface MiroroInviteActionView extends MessageView {
    void sendInvitation(String name, String driverPhone);

    void showInviteResult(String validationVersionResp);

    void showInviteError(String errorMsg);
}
