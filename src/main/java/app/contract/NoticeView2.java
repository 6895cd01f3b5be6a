/*
 * Declares a single string notice callback, added to the nine methods that LoadingView requires.
 */
package app.contract;

public interface NoticeView2 extends LoadingView {
    void showNotice(String notice);
}
