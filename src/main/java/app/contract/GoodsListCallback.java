/*
 * Extends MessageView with one callback carrying a ReqGoodsList request and an int page.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.request.ReqGoodsList;

import app.presenter.MessageView;

public interface GoodsListCallback extends MessageView {
    void onGoodsRequested(ReqGoodsList request, int page);
}
