/*
 * Runnable that passes its stored url and title to the WebActivity's presenter through
 * confirmWith. The presenter is cast to ConfirmActionView, so it must implement that contract or a
 * ClassCastException is thrown.
 */
package app.ui.main;

import app.contract.ConfirmActionView;

import com.cyrivel.lmps.driver.activity.main.WebActivity;

public final class WebLoadTask implements Runnable {

    public final WebActivity activity;
    public final String url;
    public final String title;

    @Override
    public final void run() {
        ((ConfirmActionView) activity.getPresenter()).confirmWith(url, title);
    }

    public WebLoadTask(WebActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

}
