/*
 * Message view told when a contact changes, given a ruleId and userId, and when contact details
 * are saved.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 显示操作结果提示信息的界面。参见 {@link MessageView}。
 */
public interface ContactView extends MessageView {

    void onContactChanged(String ruleId, String userId);

    void onContactSaved(String emergencyCallOrShareLink, String shareOrdersExceptionField);
}
