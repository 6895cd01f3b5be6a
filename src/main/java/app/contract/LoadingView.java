package app.contract;

import com.cyrivel.lmps.driver.bean.Config;
import com.cyrivel.lmps.driver.bean.PersonalConfig;

/**
 * Every sub-interface inherits these; a new abstract method here breaks all their implementers.
 */
public interface LoadingView {
    void showFailure(String errorMsg, int code);

    void setLoadingMode(int style);

    void showToast(String s);

    void hideKeyboard();

    void showWarning(String msg);

    void showText(CharSequence msg);

    void showConfig(Config config, String s);

    void showPersonalConfig(PersonalConfig personalConfig, String message);

    void dismissLoading();
}
