/*
 * Message view for a payment form: one callback resets it, another delivers the submitted fields,
 * several as nullable boxed values.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 支付表单。
 */
public interface PayFormView extends MessageView {

    void onPayFormReset();

    void onPayFormSubmit(int itemType, String dispatchNo, String name, Integer value, Integer payTime,
                         Integer sliderType, String passageType, Boolean aSwitch);
}
