/*
 * Loads one page of gas stations near a location and sends it to a GasStationCallback view.
 * onRecordSubmitted builds the station list request from the page number, coordinates, city
 * station id and name. It lets the application wrap that request and subscribes through the
 * inherited subscribeDataOrFail. A response with page data goes to showStations with the page's
 * current number and load-more flag. A response without a page and a failed call both go to
 * showStationError.
 */
package app.presenter;

import app.contract.GasCardCallback;
import app.contract.GasStationCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqGetGasStationList;
import com.cyrivel.lmps.driver.bean.response.ListResponseWithSearch;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GasStationPresenter extends BasePresenter implements GasCardCallback {
    public final LMApplication application;

    public final GasStationCallback view;

    public GasStationPresenter(LMApplication application, GasStationCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @NotNull
    @Override
    public LMApplication getApplication() {
        return application;
    }

    @NotNull
    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void onRecordSubmitted(final int pageNum, @Nullable Long citySationId,
                                  @NotNull String longitude, @NotNull String latitude,
                                  @Nullable String name) {
        // The arguments are positional: page, longitude, latitude, five nulls, city station id,
        // null, then name, which the caller fills with the area code. Reordering them changes
        // what the server receives.
        final ReqGetGasStationList request = new ReqGetGasStationList(
                pageNum, longitude, latitude,
                null, null, null, null, null,
                citySationId, null, name);
        subscribeDataOrFail(
                apiService.getGasStationList(getApplication().buildRequest(request)),
                new SuccessCallback<ListResponseWithSearch>() {
                    public void onSuccess(@NotNull ListResponseWithSearch data, @Nullable String jsonData, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        // Without a Page there is no current page or load-more flag, so the
                        // response message is reported as an error instead; unlike some presenters
                        // it is passed on even when null.
                        if (page != null) {
                            // A null list is replaced by an empty one, so the view always receives
                            // a list.
                            view.showStations(data.getList() != null ? data.getList() : new ArrayList<>(),
                                    page.getCurrentPage(), page.isCanLoadMore());
                        } else {
                            view.showStationError(jsonData);
                        }
                    }
                }, new ErrorCallback() {
                    // The error message may be null and is forwarded unchanged.
                    public void onError(@Nullable String msg) {
                        view.showStationError(msg);
                    }
                });
    }
}
