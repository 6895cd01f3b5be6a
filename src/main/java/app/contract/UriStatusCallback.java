/*
 * Extends LoadingView to show a status message, a loading state, and a result given as a file path
 * plus Uri.
 */
package app.contract;

import android.net.Uri;

public interface UriStatusCallback extends LoadingView {
    void showStatusMessage(String message);
    void showLoading();
    void showUriResult(String filePath, Uri uri);
}
