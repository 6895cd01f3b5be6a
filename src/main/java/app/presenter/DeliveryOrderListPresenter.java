/*
 * Presenter for a paged delivery-order list that maps each DeliveryActionCallback method to one
 * apiService call and pushes the outcome to the DeliveryListCallback view. onDeliveryTagged loads
 * one page of orders for a type. It is the only method with a separate error callback, and it
 * reports either the list with its paging state or an error tagged with the requested page number.
 * The other methods send a ReqHandleDeliveryOrder built from the order id, plus a count, flag or
 * code where given, through an inherited subscribe helper with true as the last argument. Their
 * anonymous callbacks pass the reply to one view method.
 */
package app.presenter;

import app.contract.DeliveryActionCallback;
import app.contract.DeliveryListCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.DeliveryOrder;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqDeliveryOrderList;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespGoodsLoadInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.CommonUtilsKt;

public final class DeliveryOrderListPresenter extends BasePresenter implements DeliveryActionCallback {
    public final LMApplication mApplication;
    public final DeliveryListCallback mView;

    public DeliveryOrderListPresenter(LMApplication mApplication, DeliveryListCallback mView) {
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
    public void onDeliveryTagged(String type, final int page) {
        // page is final so both anonymous callbacks can tell the view which page a failure belongs
        // to.
        ReqDeliveryOrderList request = new ReqDeliveryOrderList(page, type);
        subscribeDataOrFail(apiService.getDeliveryOrderList(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String name, Date timestamp) {
                        // Unchecked cast: generic element types are erased at runtime, so a list
                        // holding other objects would only fail once elements are read as
                        // DeliveryOrder.
                        BaseListResponse<DeliveryOrder> response = (BaseListResponse<DeliveryOrder>) data;
                        // Paging state comes from getPageFromResponse, which is given the
                        // response, the key "data", the callback timestamp and the key
                        // "timestamp". A null result sends the request to the error branch for
                        // this page.
                        Page dataPage = CommonUtilsKt.getPageFromResponse(response, "data", timestamp, "timestamp");
                        if (dataPage != null) {
                            // A null list is replaced by an empty ArrayList, so the view always
                            // receives a non-null list together with the current page number and
                            // the can-load-more flag.
                            mView.showDeliveryOrders(response.getList() != null ?
                                    (List<DeliveryOrder>) response.getList() : new ArrayList<DeliveryOrder>(),
                                    dataPage.getCurrentPage(), dataPage.isCanLoadMore());
                        } else {
                            // In this callback the second parameter is named name, and it is what
                            // the view receives as the error text.
                            mView.showDeliveryError(page, name);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String message) {
                        // A failed request reaches the view the same way as a missing page: as
                        // showDeliveryError with the requested page number.
                        mView.showDeliveryError(page, message);
                    }
                });
    }

    @Override
    public void onDeliveryUpdated(final DeliveryOrder deliveryOrder) {
        // deliveryOrder is final so the callback can hand the same object, together with the
        // fetched goods count, to showDeliveryOrderAt.
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(deliveryOrder.getId());
        subscribeDataLoading(apiService.getGoodsLoadInfo(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        mView.showDeliveryOrderAt(deliveryOrder, ((RespGoodsLoadInfo) data).getGoodsLoadInfo().getGoodsCount());
                    }
                }, true);
    }

    @Override
    public void onDeliveryConfirmed(long id) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // The id goes to deleteDeliveryOrder, and the message from the TimestampCallback goes to
        // showOrderMessage.
        subscribeSuccessLoading(apiService.deleteDeliveryOrder(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showOrderMessage(message);
                    }
                }, true);
    }

    @Override
    public void onDeliveryRated(long id, int count) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // The id and count are sent to loadDeliveryGoods; the callback's string parameter, named
        // data here, is passed to showOrderError.
        request.setGoodsCount(count);
        subscribeSuccessLoading(apiService.loadDeliveryGoods(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String data, Date timestamp) {
                        mView.showOrderError(data);
                    }
                }, true);
    }

    @Override
    public void onDeliveryStatusChanged(long id, int count, final boolean same) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        request.setGoodsCount(count);
        // The flag is sent to confirmLoadDeliveryGoods and, because it is final, is echoed back to
        // showOrderState with the reply message.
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
    public void onDeliveryNoteSaved(long id, String code) {
        ReqHandleDeliveryOrder request = new ReqHandleDeliveryOrder(id);
        // The code travels with the id to confirmUnloadDeliveryGoods, and the reply message goes
        // to showDeliveryNote.
        request.setCode(code);
        subscribeSuccessLoading(apiService.confirmUnloadDeliveryGoods(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showDeliveryNote(message);
                    }
                }, true);
    }
}
