/*
 * Presenter that loads the payable refuel order and pages of gas stations for a
 * GasStationListView. onPayFormReset sends a request with an empty body and passes the response
 * straight to showPayableOrder. onPayFormSubmit builds a ReqGetGasStationList from location and
 * filter arguments; a response with a page shows the station list and the fuel types taken from
 * its search conditions. A response without a page and a failed request both end in
 * showStationError.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.SearchConditions;
import com.cyrivel.lmps.driver.bean.request.ReqGetGasStationList;
import com.cyrivel.lmps.driver.bean.response.ListResponseWithSearch;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;

import app.contract.GasStationListView;
import app.contract.LoadingView;
import app.contract.PayFormView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GasStationPresenter2 extends BasePresenter implements PayFormView {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final GasStationListView view;

    public GasStationPresenter2(@NotNull LMApplication application, @NotNull GasStationListView view) {
        super(application, view);
        Intrinsics.checkNotNullParameter(application, "mApplication");
        Intrinsics.checkNotNullParameter(view, "mView");
        this.application = application;
        this.view = view;
    }

    @Override
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override
    public void onPayFormReset() {
        // Uses subscribeData with only a success callback, unlike the station query, which also
        // supplies an error callback.
        subscribeData(this.apiService.getCanPayRefuelOrder(getApplication().buildRequest(new Object())), new SuccessCallback<RespCanPayOrder>() {
            @Override
            public void onSuccess(@NotNull RespCanPayOrder data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasStationPresenter2.this.view.showPayableOrder(data);
            }
        });
    }

    @Override
    public void onPayFormSubmit(int gasCardType, @NotNull String longitude, @NotNull String latitude, @Nullable Integer page, @Nullable Integer rows, @Nullable Integer supplierType, @Nullable String refuelType, @Nullable Boolean calculateDistance) {
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        // The constructor takes its arguments by position. gasCardType, longitude, latitude, page,
        // rows, supplierType and calculateDistance fill the first seven slots, two nulls follow,
        // refuelType is tenth and the last slot is null. Keep this order in mind when adding
        // parameters.
        subscribeDataOrFail(this.apiService.getGasStationList(this.application.buildRequest(new ReqGetGasStationList(gasCardType, longitude, latitude, page, rows, supplierType, calculateDistance, null, null, refuelType, null))), new SuccessCallback<ListResponseWithSearch>() {
            @Override
            public void onSuccess(@NotNull ListResponseWithSearch data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                Page page = data.getPage();
                // The page object gates the whole success path. Without it neither the list nor
                // the fuel types are shown, and the server message is reported as a station error.
                if (page != null) {
                    GasStationListView gasStationListView = GasStationPresenter2.this.view;
                    List list = (List) data.getList();
                    // A null list becomes an empty ArrayList, so showGasStations always gets a
                    // list.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    gasStationListView.showGasStations(list, page.getCurrentPage(), page.isCanLoadMore());
                    GasStationListView gasStationListView2 = GasStationPresenter2.this.view;
                    SearchConditions sc = (SearchConditions) data.getSearchConditions();
                    // When the response has no search conditions, showFuelTypes receives null
                    // rather than an empty list.
                    gasStationListView2.showFuelTypes(sc != null ? sc.getSupplierTypes() : null);
                    // Returning here keeps the showStationError call below from running after a
                    // successful display.
                    return;
                }
                GasStationPresenter2.this.view.showStationError(message);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                GasStationPresenter2.this.view.showStationError(message);
            }
        });
    }
}
