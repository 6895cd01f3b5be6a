/*
 * Extends MessageView for a pay form: a full submit with proxy, card, bank, plate, gas card and
 * phone fields, a reset, a preview with a card flag, and an error message.
 */
package app.contract;

import app.presenter.MessageView;

public interface PayFormCallback extends MessageView {
    void onFormSubmitted(String proxyName, String cardNo, int bankId, int plateCategory, String plateNo,
                         String plateType, String gasCard, String phone);
    void onFormReset();
    void onFormPreview(String proxyName, String cardNo, int bankId, int plateCategory, int plateNo,
                       String plateType, boolean hasCard);
    void onFormError(String message);
}
