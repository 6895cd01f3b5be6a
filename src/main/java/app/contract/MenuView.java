/*
 * Loading view with no-argument callbacks for menu open, close, error and refresh.
 */
package app.contract;

public interface MenuView extends LoadingView {

    void onMenuOpened();

    void onMenuClosed();

    void onMenuError();

    void onMenuRefresh();
}
