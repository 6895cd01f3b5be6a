/*
 * Declares a single callback delivering an OpenETCCardPayInfo to the view, besides LoadingView's
 * nine methods.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.OpenETCCardPayInfo;

public interface ETCCardPayView extends LoadingView {
    void showETCPayInfo(OpenETCCardPayInfo payInfo);
}
