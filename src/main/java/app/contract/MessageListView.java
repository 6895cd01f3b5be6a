/*
 * Declares a paged Message list with index, refresh flag and begDate, and an error callback taking
 * an int code and a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Message;

import java.util.Date;
import java.util.List;

public interface MessageListView extends LoadingView {
    void showMessages(List<Message> data, int pageIndex, boolean isRefresh, Date begDate);

    void showMessageError(int errorCode, String errorMsg);
}
