/*
 * Loading view that receives a notice as a single string to display.
 */
package app.contract;

/**
 * 该接口用于显示公告通知。
 */
public interface NoticeView extends LoadingView {

    void showNotice(String notice);
}
