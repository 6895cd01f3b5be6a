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
     * @param params 证件列表。
     */
    void showCertificates(String price, String styleId, List<UserCertificate> params);

    /**
     * A saved certificate comes as a Uri plus a name. A picked one comes as a Uri alone.
     */
    void onCertificateSaved(Uri price, String styleName);

    void onCertificateCleared();

    void onCertificatePicked(Uri input);
}
