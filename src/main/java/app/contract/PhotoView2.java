/*
 * Loading view that shows a photo by string and is told when one is picked, with a compressed Uri,
 * or deleted.
 */
package app.contract;

import android.net.Uri;

/**
 * 照片界面。
 */
public interface PhotoView2 extends LoadingView {

    void showPhoto(String originImage);

    void onPhotoPicked(String originImage, Uri compressImage);

    void onPhotoDeleted(String originImage);
}
