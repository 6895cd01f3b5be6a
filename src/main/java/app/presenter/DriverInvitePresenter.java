/*
 * Searches for a driver by phone number and invites a driver by id, reporting to a
 * DriverListCallback view. onOrderMessage sends searchDriver a User that carries only the phone
 * and shows the returned user with their trucks. onOrderRemoved sends inviteDriverJoinMiroro a
 * User that carries only the id and passes the reply message to showTruckError. The two calls
 * share nothing but the application and view fields.
 */
package app.presenter;

import app.contract.DriverListCallback;
import app.contract.LoadingView;
import app.contract.OrderTextCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.User;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 司机邀请
 */
public final class DriverInvitePresenter extends BasePresenter implements OrderTextCallback {
    public final LMApplication application;

    public final DriverListCallback view;

    public DriverInvitePresenter(@NotNull LMApplication mApplication, @NotNull DriverListCallback mView) {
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
    public void onOrderMessage(@NotNull String phone) {
        // The User is built with id 0 and every field after the phone left null, so only the phone
        // number identifies the search.
        subscribeDataLoading(apiService.searchDriver(application.buildRequest(new User(0, phone, null, null, null, null, null, null, null, null, null, null, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                RespUser driver = (RespUser)data;
                // A successful reply may hold no user. That case goes to showToast with the
                // server message, not to showUserTrucks.
                if (driver.getUser() != null) {
                    view.showUserTrucks(driver.getUser(), driver.getTruck());
                } else {
                    view.showToast(message);
                }
            }
        }, true);
    }

    @Override
    public void onOrderRemoved(long userId) {
        // Here the id is set and the phone is an empty string. On success the server message is
        // shown through showTruckError.
        subscribeSuccessLoading(apiService.inviteDriverJoinMiroro(getApplication().buildRequest(new User(userId, "", null, null, null, null, null, null, null, null, null, null, null))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.showTruckError(message);
            }
        }, true);
    }

}
