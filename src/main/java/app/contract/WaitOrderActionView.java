/*
 * Declares single waiting-order callbacks over LoadingView: empty, hide, refresh, and showing one
 * WaitAcceptOrder.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.WaitAcceptOrder;

public interface WaitOrderActionView extends LoadingView {
    void showWaitOrderEmpty();

    void hideWaitOrder();

    void refreshWaitOrder();

    void showWaitOrder(WaitAcceptOrder accept);
}
