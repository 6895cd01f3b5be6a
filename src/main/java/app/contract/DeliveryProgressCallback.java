/*
 * Extends LoadingView to show a RespDeliveryProgress or a progress error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespDeliveryProgress;

public interface DeliveryProgressCallback extends LoadingView {
    void showDeliveryProgress(RespDeliveryProgress progress);
    void showProgressError(String message);
}
