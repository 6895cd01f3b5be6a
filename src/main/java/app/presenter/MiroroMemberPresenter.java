/*
 * Looks up and removes miroro members by member id for a MiroroCallback view. onIdRemoved fetches
 * a member's detail and sends either the detail or the failure message to the view. onIdSelected
 * reads the current user from the application to get the miroro id, asks removeMiroroMember to
 * drop the member, and shows the reply message through showMemberError.
 */
package app.presenter;

import app.contract.IdActionCallback;
import app.contract.LoadingView;
import app.contract.MiroroCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.MiroroMemberDetail;
import com.cyrivel.lmps.driver.bean.User;
import com.cyrivel.lmps.driver.bean.request.ReqRemoveMember;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Miroro members: detail lookup and removal, both keyed by member id.
 */
public final class MiroroMemberPresenter extends BasePresenter implements IdActionCallback {
    public final LMApplication application;

    public final MiroroCallback view;

    public MiroroMemberPresenter(@NotNull LMApplication mApplication, @NotNull MiroroCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void onIdRemoved(long memberId) {
        // The member id travels in a User whose phone is empty and whose other fields are null.
        // Because an explicit ErrorCallback is given, a failure message reaches showMemberMessage.
        subscribeDataOrFail(apiService.getMiroroMemberDetail(getApplication().buildRequest(new User(memberId, "", null, null, null, null, null, null, null, null, null, null, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showMemberDetail((MiroroMemberDetail) data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NotNull String message) {
                view.showMemberMessage(message);
            }
        });
    }

    @Override
    public void onIdSelected(long memberId) {
        // The user is read from the application on each call rather than cached, so a change of
        // login between calls is picked up.
        User user = application.getUser();
        // With no logged-in user or no miroro id, 0 is sent as the miroro id and the request
        // still goes out. getMiroroId is boxed, so the null check keeps unboxing from throwing.
        long miroroId = user != null && user.getMiroroId() != null ? user.getMiroroId() : 0;
        // ReqRemoveMember pairs the miroro id with the member id. For example, memberId 42 with no
        // user sends (0, 42).
        subscribeSuccessLoading(apiService.removeMiroroMember(getApplication().buildRequest(new ReqRemoveMember(miroroId, memberId))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.showMemberError(message);
            }
        }, true);
    }

}
