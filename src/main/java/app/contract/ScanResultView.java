/*
 * Declares one callback that hands a scan result to the view as a string named phone.
 */
package app.contract;

public interface ScanResultView extends LoadingView {
    void showScanResult(String phone);
}
