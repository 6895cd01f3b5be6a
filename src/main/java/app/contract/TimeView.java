package app.contract;

import app.presenter.MessageView;

/**
 * Hour and minute come as ints, with date and type strings and a trigger type.
 */
public interface TimeView extends MessageView {

    /**
     * 选择时间后的回调。
     *
     * @param hour 小时
     * @param minute 分钟
     */
    void onTimeSelected(int hour, int minute, String timeoutDate, String type, int triggerType);
}
