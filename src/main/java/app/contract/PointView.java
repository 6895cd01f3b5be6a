/*
 * Message view told when points change, with an int and a string, or when a points error occurs
 * with an int and a message.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 积分界面。继承 {@link MessageView} 用于显示错误信息。
 */
public interface PointView extends MessageView {

    void onPointsChanged(int resultBan, String pwd);

    void onPointsError(int ruleId, String message);
}
