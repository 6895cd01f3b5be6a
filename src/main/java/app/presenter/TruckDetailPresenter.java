/*
 * Loads one truck's details by id and shows them. onIdChanged sends a Truck that carries only the
 * id, with empty strings and a null final field, through subscribeDataLoading with a true flag.
 * The truck nested in the RespTruck response goes to showTruck. getView returns the same
 * TruckCallback, which also serves as the LoadingView.
 */
package app.presenter;

import app.contract.IdOnlyCallback;
import app.contract.LoadingView;
import app.contract.TruckCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Truck;
import com.cyrivel.lmps.driver.bean.response.RespTruck;

import java.util.Date;

public final class TruckDetailPresenter extends BasePresenter implements IdOnlyCallback {

    public final LMApplication application;
    public final TruckCallback view;

    public TruckDetailPresenter(LMApplication mApplication, TruckCallback mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void onIdChanged(long id) {
        Truck request = new Truck(id, "", "", "", "", "", "", "", null);
        subscribeDataLoading(apiService.getTruckDetail(getApplication().buildRequest(request)),
                new SuccessCallback<RespTruck>() {

                    @Override
                    public void onSuccess(RespTruck data, String message, Date timestamp) {
                        // Only the nested truck is passed to the view, not the response wrapper.
                        view.showTruck(data.getTruck());
                    }
                }, true);
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }
}
