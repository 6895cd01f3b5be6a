/*
 * Extends MessageView with callbacks for a chosen Uri and a Uri saved under a key.
 */
package app.contract;

import android.net.Uri;

import app.presenter.MessageView;

public interface UriActionCallback extends MessageView {
    void onUriChosen(Uri uri);
    void onUriSaved(Uri uri, String key);
}
