/*
 * Extends MessageView to report an added invoice as its ReqAddInvoice request, an invoice title,
 * and separate message and error texts.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.request.ReqAddInvoice;

import app.presenter.MessageView;

public interface InvoiceCallback extends MessageView {
    void onInvoiceAdded(ReqAddInvoice request);
    void onInvoiceMessage(String message);
    void onInvoiceError(String message);
    void onInvoiceTitle(String title);
}
