/*
 * Declares a paged Goods list over LoadingView whose callback carries hasMore and a begDate, with
 * an error path taking an int and a string.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Goods;

import java.util.Date;
import java.util.List;

public interface GoodsListView extends LoadingView {
    void showGoodsError(int code, String message);

    void showGoodsList(List<Goods> goods, int page, boolean hasMore, Date begDate);
}
