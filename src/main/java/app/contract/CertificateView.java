package app.contract;

import android.net.Uri;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.UserCertificate;

import java.util.List;

/**
 * 证件管理界面。
 */
public interface CertificateView extends MessageView {

    /**
     * 显示证件。
     *
     * @param certificates 证件列表。
     */
    void showCertificates(String name, String idCardNo, List<UserCertificate> certificates);

    /**
     * A saved certificate comes as a Uri plus an image token. A picked one comes as a Uri alone.
     */
    void onCertificateSaved(Uri uri, String token);

    void onCertificateCleared();

    void onCertificatePicked(Uri input);
}
