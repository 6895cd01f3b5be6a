package app.contract;

/**
 * 开关界面。
 */
public interface SwitchView extends LoadingView {

    /**
     * Turning on carries no data. A change passes the passage type and the new state.
     */
    void onSwitchOn();

    /**
     * 开关变更后的回调。
     *
     * @param autoOpen    变更后的状态。
     */
    void onSwitchChanged(String passageType, boolean autoOpen);
}
