package app.contract;

import android.net.Uri;

import com.cyrivel.lmps.driver.bean.AuthUserInfo;

/**
 * Avatar picks pass a string with the compressed image Uri.
 */
public interface UserProfileView extends LoadingView {

    /**
     * 头像界面的图片已经被选取。
     *
     * @param compressImage 指向被选取图片的 URI。
     */
    void onAvatarPicked(String exceptionRemark, Uri compressImage);

    /**
     * 显示新用户名。
     *
     * @param name 新用户名。
     */
    void onNameChanged(String name);

    /**
     * 显示用户基本信息。
     *
     * @param user 用户基本信息。
     */
    void showUserInfo(AuthUserInfo user);

    /**
     * Save failure carries only a message.
     */
    void onSaveFailed(String message);
}
