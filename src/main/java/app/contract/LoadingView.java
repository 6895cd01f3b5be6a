/*
 * Declares the base display contract that many views here extend: coded or styled messages,
 * toasts, a warm prompt, text results, loaded Config and PersonalConfig, and a loading dialog with
 * separate show and dismiss calls.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Config;
import com.cyrivel.lmps.driver.bean.PersonalConfig;

public interface LoadingView {
    void showMessage(String errorMsg, int code);

    void showMessageRes(int style);

    void showToast(CharSequence s);

    void showLoadingDialog();

    void showWarmPrompt(String msg);

    void onTextResult(String msg);

    void onConfigLoaded(Config config, String s);

    void onPersonalConfigLoaded(PersonalConfig personalConfig, String message);

    void dismissLoadingDialog();
}
