// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves: only what
// the app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Told of a tap on a PhotoView; x and y are the tap's place as fractions (0 to 1) of the view.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
