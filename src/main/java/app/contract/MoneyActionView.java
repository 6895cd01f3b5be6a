/*
 * Declares money callbacks keyed by a boxed Long id; submitting passes the new value as a double
 * and the old one as a String.
 */
package app.contract;

import app.presenter.MessageView;

public interface MoneyActionView extends MessageView {
    void setAmount(Long id, double amount);

    void submitAmount(Long id, double newValue, String oldValue, String remark, String confirm);
}
