/*
 * Extends LoadingView to show ApplyGasCardPayInfo, signal completion, show a picked file path with
 * its Uri, and report messages, errors or an empty state.
 */
package app.contract;

import android.net.Uri;

import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo;

public interface GasCardPayCallback extends LoadingView {
    void showPayInfo(ApplyGasCardPayInfo info);
    void onPayDone();
    void showPayMessage(String message);
    void showPayUri(String filePath, Uri uri);
    void showPayEmpty();
    void showPayError(String message);
}
