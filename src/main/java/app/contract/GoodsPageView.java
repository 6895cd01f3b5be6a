/*
 * Declares a paged Goods callback with index, hasMore flag and begDate, plus an error callback
 * taking an int code and a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Goods;

import java.util.Date;
import java.util.List;

public interface GoodsPageView extends LoadingView {
    void showGoodsPageError(int code, String message);

    void showGoodsPage(List<Goods> goods, int pageIndex, boolean hasMore, Date begDate);
}
