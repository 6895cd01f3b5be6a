/*
 * Starts a WeChat authorization request from the account-security screen when the prompt is
 * confirmed. It first checks that the WeChat app is installed and, if it is not, shows a message
 * and stops. Cancelling does only the argument check.
 */
package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSecurityWechatAuth implements PromptDialog.PromptListener {

    public final AccountSecurityActivity activity;

    public AccountSecurityWechatAuth(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // A fresh API handle is created from the activity and the app id string on each
        // confirmation, and nothing is kept between calls.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
        Intrinsics.checkNotNullExpressionValue(iwxapi, "iwxapi");
        if (!iwxapi.isWXAppInstalled()) {
            activity.showMessageRes(R.string.please_install_wechat_first);
            return;
        }

        // The request carries the snsapi_userinfo scope and a state string. This class only sends
        // it and does not handle the reply.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    /**
     * Declining starts no authorization.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
