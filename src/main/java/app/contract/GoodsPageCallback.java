/*
 * Extends LoadingView to show a page of Goods with total pages, an end flag and serVerDateTime, or
 * an error code and message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Goods;

import java.util.Date;
import java.util.List;

public interface GoodsPageCallback extends LoadingView {
    void showGoodsList(List<Goods> result, int totalPages, boolean isEnd, Date serVerDateTime);
    void showGoodsError(int code, String message);
}
