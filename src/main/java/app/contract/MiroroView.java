package app.contract;

import com.cyrivel.lmps.driver.bean.Miroro;

import java.util.List;

/**
 * 显示车队信息和错误的界面。
 */
public interface MiroroView extends LoadingView {

    /**
     * 显示车队列表。
     */
    void showMotorcades(List<Miroro> ordersInterfs);

    /**
     * 显示车队错误消息。
     *
     * @param message 错误消息。
     */
    void onMiroroError(int flag, String message);

    /**
     * 显示车队名称。
     *
     * @param name 车队名称。
     */
    void showMiroroName(String name);
}
