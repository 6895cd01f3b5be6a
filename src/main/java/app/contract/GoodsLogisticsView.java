/*
 * Declares callbacks for one Goods item and a LogisticsCompanyInfo, with an empty state and a
 * separate call to hide loading.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Goods;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

public interface GoodsLogisticsView extends LoadingView {
    void showGoods(Goods goods);

    void showCompanyDetail(LogisticsCompanyInfo logisticsCompanyInfo);

    void showEmptyGoods();

    void hideGoodsLoading();
}
