package app.contract;

/**
 * 显示加油站信息和错误的界面。
 */
public interface StationView extends LoadingView {

    /**
     * 显示加油站为空消息。
     */
    void onStationsEmpty();

    /**
     * 显示加油站错误消息。
     */
    void onStationError(String message, String messageCode);

    /**
     * 显示加油站名称。
     */
    void showStationName(String stations);
}
