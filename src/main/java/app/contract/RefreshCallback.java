/*
 * Extends LoadingView with one no-argument hook, showEmpty.
 */
package app.contract;

public interface RefreshCallback extends LoadingView {
    void showEmpty();
}
