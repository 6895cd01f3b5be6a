package app.contract;

import com.cyrivel.lmps.driver.bean.InviteInfo;

public interface InviteView extends LoadingView {
    /**
     * Same signature as MiroroInviteActionView.showInviteError; one method serves both.
     */
    void showInviteError(String errMsg);

    void showInviteInfo(InviteInfo info);
}
