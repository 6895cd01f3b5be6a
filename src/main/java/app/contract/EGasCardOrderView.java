/*
 * Declares EGasCard order screen callbacks over LoadingView: an empty state, an
 * EGasCardOrderDetailResp, an error string, and a list of RespAdBody ads.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp;
import com.cyrivel.lmps.driver.bean.response.RespAdBody;

import java.util.List;

public interface EGasCardOrderView extends LoadingView {
    void showEmptyOrders();

    void showOrderDetail(EGasCardOrderDetailResp orderDetailResp);

    void showOrderError(String errorMsg);

    void showAds(List<RespAdBody> ads);
}
