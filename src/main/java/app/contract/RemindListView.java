/*
 * Declares reminder screen callbacks over LoadingView: a RemindData.Remind, a Message for detail,
 * a RespCanPayOrder, and a list of RespAdBody ads; it adds no error callback of its own.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Message;
import com.cyrivel.lmps.driver.bean.RemindData;
import com.cyrivel.lmps.driver.bean.response.RespAdBody;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;

import java.util.List;

public interface RemindListView extends LoadingView {
    void showRemind(RemindData.Remind remind);

    void showMessageDetail(Message message);

    void showRemindPayOrder(RespCanPayOrder resp);

    void showRemindAds(List<RespAdBody> ads);
}
