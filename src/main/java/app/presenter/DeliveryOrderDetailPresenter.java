/*
 * Presenter that turns each delivery-order action arriving through the RecordActionCallback
 * methods into one apiService call and forwards the reply to the DeliveryOrderCallback view. Each
 * method builds a request object from the order id, adding a goods count, a flag or a code where
 * given. It wraps that object with the application's buildRequest and hands the call to an
 * inherited subscribe helper, always with true as the last argument. The anonymous callback reads
 * the reply and calls exactly one view method. The class itself holds only the two final
 * references, so its methods can be called in any order.
 */
package app.presenter;

import app.contract.DeliveryOrderCallback;
import app.contract.LoadingView;
import app.contract.RecordActionCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.DeliveryOrder;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.RespDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.RespGoodsLoadInfo;

import java.util.Date;

public final class DeliveryOrderDetailPresenter extends BasePresenter implements RecordActionCallback {
    public final LMApplication mApplication;
    public final DeliveryOrderCallback mView;

    /**
     * The same application and view go both to the superclass and into these fields, so
     * getApplication and getView return exactly the instances passed here.
     */
    public DeliveryOrderDetailPresenter(LMApplication mApplication, DeliveryOrderCallback mView) {
        super(mApplication, mView);
        this.mApplication = mApplication;
        this.mView = mView;
    }

    @Override
    public LMApplication getApplication() {
        return mApplication;
    }

    @Override
    public LoadingView getView() {
        return mView;
    }

    @Override
    public void onOrderDeleted(long id) {
        // A DeliveryOrder built from the id alone is the request for getDeliveryOrderDetail, and
        // the order inside the reply is what the view shows.
        DeliveryOrder deliveryOrder = new DeliveryOrder(id);
        subscribeDataLoading(apiService.getDeliveryOrderDetail(getApplication().buildRequest(deliveryOrder)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        // The reply data must be a RespDeliveryOrder; any other type throws
                        // ClassCastException before the view is touched.
                        mView.showDeliveryOrder(((RespDeliveryOrder) data).getDeliveryOrder());
                    }
                }, true);

    }

    @Override
    public void onOrderConfirmed(long id) {
        // The id goes to deleteDeliveryOrder; the TimestampCallback receives only a message and a
        // timestamp, and the message is passed to showOrderMessage.
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        subscribeSuccessLoading(apiService.deleteDeliveryOrder(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showOrderMessage(message);
                    }
                }, true);
    }

    @Override
    public void onOrderRated(long id, int count) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // The id and goods count are sent to loadDeliveryGoods, and the reply message is handed to
        // showOrderError.
        request.setGoodsCount(count);
        subscribeSuccessLoading(apiService.loadDeliveryGoods(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showOrderError(message);
                    }
                }, true);
    }

    @Override
    public void onOrderStatusChanged(long id, int count, final boolean same) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        request.setGoodsCount(count);
        // same is final so the anonymous callback can read it; the flag sent to
        // confirmLoadDeliveryGoods is echoed to showOrderState, so sending true leads to
        // showOrderState(message, true).
        request.setTheSame(same);
        subscribeSuccessLoading(apiService.confirmLoadDeliveryGoods(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showOrderState(message, same);
                    }
                }, true);
    }

    @Override
    public void onOrderNoteSaved(long id, String code) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // The code travels with the id to confirmUnloadDeliveryGoods, and the reply message is
        // shown through showDeliveryNote.
        request.setCode(code);
        subscribeSuccessLoading(apiService.confirmUnloadDeliveryGoods(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showDeliveryNote(message);
                    }
                }, true);
    }

    @Override
    public void onOrderCancelled(long id) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // getGoodsLoadInfo is asked about this id, and only the goods count from the reply reaches
        // the view; a load info with count 12 leads to showOrderCount(12).
        subscribeDataLoading(apiService.getGoodsLoadInfo(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        mView.showOrderCount(((RespGoodsLoadInfo) data).getGoodsLoadInfo().getGoodsCount());
                    }
                }, true);
    }
}
