package app.contract;

import com.cyrivel.lmps.driver.bean.AuthInfo;

/**
 * 审核结果界面。
 */
public interface AuthInfoView extends LoadingView {

    /**
     * 显示审核信息。
     */
    void showAuthInfo(AuthInfo authInfo);

    /**
     * 审核记录为空。
     */
    void onAuthInfoEmpty();
}
