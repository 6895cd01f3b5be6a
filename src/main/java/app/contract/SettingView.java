/*
 * Message view told when a setting is saved, with an int and a long, or changed.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 设置界面。
 */
public interface SettingView extends MessageView {

    void onSettingSaved(int name, long param);

    void onSettingChanged();
}
