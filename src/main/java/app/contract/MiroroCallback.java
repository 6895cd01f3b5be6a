/*
 * Extends LoadingView to show a MiroroMemberDetail, with separate message and error texts.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.MiroroMemberDetail;

public interface MiroroCallback extends LoadingView {
    void showMemberDetail(MiroroMemberDetail detail);
    void showMemberMessage(String message);
    void showMemberError(String message);
}
