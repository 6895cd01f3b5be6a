/*
 * Declares user evaluation callbacks over LoadingView: a TotalEvaluation summary, a User, and an
 * Account, each through its own method.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Account;
import com.cyrivel.lmps.driver.bean.TotalEvaluation;
import com.cyrivel.lmps.driver.bean.User;

public interface UserEvaluationView extends LoadingView {
    void showUserEvaluation(TotalEvaluation response);

    void showUser(User user);

    void showUserAccount(Account account);
}
