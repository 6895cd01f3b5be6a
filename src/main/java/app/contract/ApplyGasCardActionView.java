/*
 * Declares gas-card application callbacks over MessageView: an error message, an enable flag for
 * applying, and a submit carrying name, ID card, phone, an AuthInfo and an
 * ApplyGasCardExpressInfo.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo;
import com.cyrivel.lmps.driver.bean.AuthInfo;

import app.presenter.MessageView;

public interface ApplyGasCardActionView extends MessageView {
    void showApplyError(String errorMsg);

    void setApplyEnabled(boolean enabled);

    void submitApply(String name, String idCard, String phoneNumber, AuthInfo cardNum, ApplyGasCardExpressInfo expressInfo);
}
