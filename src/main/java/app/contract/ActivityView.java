/*
 * Extends LoadingView with one callback that receives a RespActivityInfo to display.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespActivityInfo;

public interface ActivityView extends LoadingView {

    void showActivity(RespActivityInfo message);
}
