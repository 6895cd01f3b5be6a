/*
 * Declares withdrawal screen callbacks over LoadingView: a RespWithdrawInfo, a RespValidateResult
 * and an Account; it adds no error method beyond LoadingView's showMessage.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Account;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;
import com.cyrivel.lmps.driver.bean.response.RespWithdrawInfo;

public interface WithdrawInfoView extends LoadingView {
    void showWithdrawInfo(RespWithdrawInfo info);

    void showWithdrawValidate(RespValidateResult validation);

    void showWithdrawAccount(Account account);
}
