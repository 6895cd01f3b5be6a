/*
 * Declares a paged MiroroMember list with a refresh flag, and an error callback taking an int code
 * and a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.MiroroMember;

import java.util.List;

public interface MiroroMemberView extends LoadingView {
    void showMemberError(int errCode, String errorMsg);

    void showMembers(List<MiroroMember> members, int page, boolean isRefresh);
}
