/*
 * Declares profile callbacks over MessageView: update with a URL and personalSign, save with a
 * URL, a field and a boolean, and an avatar upload.
 */
package app.contract;

import app.presenter.MessageView;

public interface ProfileActionView extends MessageView {
    void updateProfile(String url, String personalSign);

    void saveProfile(String url, String field, boolean masterText);

    void uploadAvatar(String errMsg);
}
