package app.contract;

import com.cyrivel.lmps.driver.bean.AgencyFundInfo;

/**
 * 代征劵界面展示
 */
public interface AgencyFundView extends LoadingView {
    /**
     * 展示代征劵信息
     */
    void showAgencyFund(AgencyFundInfo info);
}
