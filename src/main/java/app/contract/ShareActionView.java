/*
 * Declares three share callbacks over MessageView: one with no arguments, one with a type, URL and
 * title URL, and one with a type and URL.
 */
package app.contract;

import app.presenter.MessageView;

public interface ShareActionView extends MessageView {
    void share();

    void shareWithImage(String type, String url, String titleUrl);

    void shareLink(String type, String url);
}
