/*
 * Declares MiroroInvitation list callbacks over LoadingView: a paged list with a refresh flag, an
 * int-coded error, a result message, and an empty state that also carries a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.MiroroInvitation;

import java.util.List;

public interface MiroroInvitationView extends LoadingView {
    void showInvitationError(int code, String message);

    void showInvitationResult(String message);

    void showInvitations(List<MiroroInvitation> data, int pageIndex, boolean isRefresh);

    void showInvitationEmpty(String message);
}
