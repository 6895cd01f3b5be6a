/*
 * Message view that receives an int total and an int count separately.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 显示数量的界面。
 */
public interface CountView extends MessageView {

    void showTotal(int total);

    void showCount(int count);
}
