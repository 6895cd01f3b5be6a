/*
 * Loads the list of stations for a product near the user's position and hands one page of it to
 * the station view. The request carries the category, product UUID and coordinates plus two fixed
 * values, and no loading dialog is shown.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqListProductUUID;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import app.contract.GasStationView;
import app.contract.LoadingView;
import app.contract.ShareInfoActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnableStationPresenter extends BasePresenter implements ShareInfoActionView {

  public final LMApplication application;
  public final GasStationView stationView;

  public EnableStationPresenter(LMApplication application, GasStationView view) {
    super(application, view);
    this.application = application;
    this.stationView = view;
  }

  @Override
  public void shareInfo(final int category, final String userLon, final String userLat, @NotNull String productUUID) {
    ReqListProductUUID param = new ReqListProductUUID(category, productUUID, userLon, userLat, 3, true);
    // Server errors, transport errors and an empty payload all go to showStationError.
    subscribeDataOrFail(apiService.getEnableStationList(this.buildRequest(param)), new SuccessCallback<BaseListResponse>() {
      @Override
      public void onSuccess(@NotNull BaseListResponse data, @Nullable String message, @NotNull Date date) {
        Page page = data.getPage();
        // Without paging info the reply is shown as an error with the server message, even though
        // it succeeded.
        if (page != null) {
          GasStationView callback = stationView;
          List list = data.getList();
          // A null list becomes empty, so showStations always gets a list, together with the
          // current page number and whether more pages can load.
          if (list == null) list = new ArrayList<>();
          callback.showStations(list, page.getCurrentPage(), page.isCanLoadMore());
        } else {
          stationView.showStationError(message);
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(@Nullable String errorMessage) {
        stationView.showStationError(errorMessage);
      }
    });
  }

  @Override
  public LMApplication getApplication() {
    return application;
  }

  @Override
  public LoadingView getView() {
    return stationView;
  }
}
