/*
 * Extends LoadingView to show a RespExpOrder, a RespInvoice or a RespInvoiceExp, each through its
 * own hook, along with an error message hook.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespExpOrder;
import com.cyrivel.lmps.driver.bean.response.RespInvoice;
import com.cyrivel.lmps.driver.bean.response.RespInvoiceExp;

public interface ExpOrderCallback extends LoadingView {
    void showExpOrder(RespExpOrder order);
    void showInvoice(RespInvoice invoiceResp);
    void showInvoiceExp(RespInvoiceExp invoiceExp);
    void showExpError(String message);
    /**
     * Takes no arguments, so an empty result is signalled apart from the error hook.
     */
    void showNoData();
}
