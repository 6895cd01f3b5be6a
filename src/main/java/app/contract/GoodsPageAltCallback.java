/*
 * Extends LoadingView with the same page shape as GoodsPageCallback (Goods list, total pages, end
 * flag, serVerDateTime, error code and message), under different method names.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Goods;

import java.util.Date;
import java.util.List;

public interface GoodsPageAltCallback extends LoadingView {
    void showPageGoods(List<Goods> result, int totalPages, boolean isEnd, Date serVerDateTime);
    void showPageError(int code, String message);
}
