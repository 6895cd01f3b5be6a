/*
 * Extends LoadingView so a view can show AuthInfo for photo auth, receive a chosen photo as a file
 * path plus Uri, and show messages or errors.
 */
package app.contract;

import android.net.Uri;

import com.cyrivel.lmps.driver.bean.AuthInfo;

public interface AuthPhotoCallback extends LoadingView {
    void showPhotoAuth(AuthInfo authInfo);
    void onPhotoChosen(String filePath, Uri uri);
    void showPhotoMessage(String message);
    void showPhotoError(String message);
}
