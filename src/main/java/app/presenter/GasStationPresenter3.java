/*
 * Serves a fuel ordering flow through FuelView callbacks, each making one server call whose result
 * goes to the OilGunView. onFuelSelected fetches one station by UUID and location, onFuelOrdered
 * fetches the stations used to confirm an order, onFuelOrderChanged validates the
 * pre_input_fuel_order scene for a station, and onFuelCleared loads electronic card info. The oil
 * gun and amount the user picked are never sent in these requests; the callbacks capture them and
 * hand them back to the view with the response.
 */
package app.presenter;

import app.contract.FuelView;
import app.contract.LoadingView;
import app.contract.OilGunView;
import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.request.ReqGetGasStation;
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;
import com.cyrivel.lmps.driver.bean.response.RespStations;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GasStationPresenter3 extends BasePresenter implements FuelView {
    public final LMApplication application;
    /**
     * The only receiver of results; getView returns it to BasePresenter as a LoadingView.
     */
    public final OilGunView view;

    @Override // app.contract.FuelView
    public void onFuelCleared() {
        ReqIsEGasCard reqIsEGasCard = new ReqIsEGasCard(0);
        // The response is read as AuthInfo and passed to showOilGunAuth unchanged.
        subscribeDataLoading(this.apiService.getElectronicCardInfo(getApplication().buildRequest(reqIsEGasCard)), new SuccessCallback<AuthInfo>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(AuthInfo authInfo, @Nullable String message, @NotNull Date date) {
                Intrinsics.checkNotNullParameter(authInfo, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                GasStationPresenter3.this.view.showOilGunAuth(authInfo);
            }
        }, true);
    }

    /**
     * super receives both arguments before the null checks run.
     */
    public GasStationPresenter3(@NotNull LMApplication mApplication, @NotNull OilGunView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override // app.contract.FuelView
    public void onFuelSelected(@NotNull String longitude, @NotNull String latitude, @NotNull String stationUUID) {
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(stationUUID, "stationUUID");
        // ReqGetGasStation takes stationUUID first and then longitude and latitude, which differs
        // from the method's parameter order.
        ReqGetGasStation reqGetGasStation = new ReqGetGasStation(stationUUID, longitude, latitude);
        subscribeDataOrFail(this.apiService.getGasStation(this.application.buildRequest(reqGetGasStation)), new SuccessCallback<RespGasStation>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(RespGasStation respGasStation, @Nullable String message, @NotNull Date date) {
                Intrinsics.checkNotNullParameter(respGasStation, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                // Only the station inside RespGasStation reaches the view.
                GasStationPresenter3.this.view.showStation(respGasStation.getStation());
            }
        }, new ErrorCallback() {
            @Override // app.order.callback.ErrorCallback
            public void onError(@Nullable String message) {
                GasStationPresenter3.this.view.onOilGunError(message);
            }
        });
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    /**
     * Builds the same request as onFuelSelected but sends it to the confirm-stations endpoint.
     * oilGun and oilAmount are final so the success callback can hand them back to showStations unchanged.
     */
    @Override // app.contract.FuelView
    public void onFuelOrdered(@NotNull String longitude, @NotNull String latitude, @NotNull String stationUUID, @NotNull final RespGasStation.OilGun oilGun, final int oilAmount) {
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(stationUUID, "stationUUID");
        Intrinsics.checkNotNullParameter(oilGun, "oilGun");
        ReqGetGasStation reqGetGasStation = new ReqGetGasStation(stationUUID, longitude, latitude);
        subscribeDataLoading(this.apiService.getConfirmStations(this.application.buildRequest(reqGetGasStation)), new SuccessCallback<RespStations>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(RespStations respStations, @Nullable String message, @NotNull Date date) {
                Intrinsics.checkNotNullParameter(respStations, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                GasStationPresenter3.this.view.showStations(respStations.getStations(), oilGun, oilAmount);
            }
        }, true);
    }

    @Override // app.contract.FuelView
    public void onFuelOrderChanged(@NotNull final RespGasStation.OilGun oilGun, final int oilAmount, @NotNull String stationUUID) {
        Intrinsics.checkNotNullParameter(oilGun, "oilGun");
        Intrinsics.checkNotNullParameter(stationUUID, "stationUUID");
        // The fixed scene name and the UUID, wrapped in ParamStationUUID, together make up the
        // validation request.
        ReqSceneParam reqSceneParam = new ReqSceneParam("pre_input_fuel_order", new ReqSceneParam.ParamStationUUID(stationUUID));
        subscribeDataLoading(this.apiService.sceneValidate(getApplication().buildRequest(reqSceneParam)), new SuccessCallback<RespValidateResult>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(RespValidateResult respValidateResult, @Nullable String message, @NotNull Date date) {
                Intrinsics.checkNotNullParameter(respValidateResult, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                // onOilGunValidated gets the captured gun and amount together with
                // RespValidateResult in a single call.
                GasStationPresenter3.this.view.onOilGunValidated(oilGun, oilAmount, respValidateResult);
            }
        }, true);
    }
}
