/*
 * Exposes methods to JavaScript in a WebView hosted by one WebActivity, and every call acts
 * through that activity. A login call records the account and hands a load task to the activity's
 * handler. A share call parses a JSON description, builds a WeChat media message of the requested
 * kind and sends it through the WeChat SDK. The remaining calls open the wallet or authentication
 * activities, or dismiss a confirmation. Failures while sharing are caught and shown as a message,
 * while null arguments throw from the Kotlin parameter checks.
 */
package app.web.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.contract.ConfirmActionView;
import app.links.JsonUtils;
import app.ui.main.WebLoadTask;

import com.squareup.moshi.JsonDataException;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity;
import com.cyrivel.lmps.driver.bean.WechatShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class WebJsBridge {
    /**
     * The activity that every bridge call acts on; it is set once, in the constructor.
     */
    public final WebActivity activity;

    /**
     * Throws NullPointerException naming webActivity if it is null.
     */
    public WebJsBridge(WebActivity webActivity) {
        Intrinsics.checkNotNullParameter(webActivity, "webActivity");
        this.activity = webActivity;
    }

    /**
     * The WebView calls this on its own background thread. The load task is therefore posted to
     * the activity's handler to run there, while the account is set directly on the calling
     * thread.
     */
    @JavascriptInterface
    public final void loginByReg(String account, String token) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(token, "token");
        this.activity.setAccount(account);
        this.activity.getHandler().post(new WebLoadTask(this.activity, account, token));
    }

    /**
     * Needs WeChat to be installed; otherwise it shows a prompt and sends nothing.
     */
    @JavascriptInterface
    public final void shareWeChat(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.activity, "WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            this.activity.showMessageRes(R.string.please_install_wechat_first);
            return;
        }
        try {
            // A null parse result is turned into JsonDataException, so it reaches the same catch
            // and message as other failures.
            WechatShare share = JsonUtils.fromJson2(WechatShare.class, json);
            if (share == null) {
                throw new JsonDataException(this.activity.getString(R.string.result_parse_fail));
            }
            WXMediaMessage message = new WXMediaMessage();
            switch (share.getShareType()) {
                case "miniprogram": {
                    // Flag 0 is Base64.DEFAULT. The image is decoded to a bitmap and re-encoded as
                    // PNG to become the thumbnail. Bytes that cannot be decoded give a null
                    // bitmap, and the compress call then throws into the outer catch.
                    byte[] imageBytes = Base64.decode(share.getShareObj().getImage(), 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = share.getShareObj().getWebpageurl();
                    // Both literals are equal, so the type is always set to 0.
                    miniProgram.miniprogramType = !Intrinsics.areEqual("product", "product") ? 2 : 0;
                    miniProgram.userName = share.getShareObj().getUserName();
                    miniProgram.path = share.getShareObj().getPath();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The bitmap is recycled once its PNG bytes are written, so it must not be
                    // used afterwards.
                    bitmap.recycle();
                    byte[] thumb = stream.toByteArray();
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.thumbData = thumb;
                    message.title = share.getTitle();
                    message.description = share.getDescription();
                    message.mediaObject = miniProgram;
                    break;
                }
                // Text shares carry the description both as the text body and as the message
                // description; no image is read.
                case "text": {
                    WXTextObject text = new WXTextObject();
                    text.text = share.getDescription();
                    message.description = share.getDescription();
                    message.mediaObject = text;
                    break;
                }
                case "image": {
                    // Re-encodes the supplied image as PNG. These bytes become the full image
                    // rather than a thumbnail, and no title or description is set.
                    byte[] imageBytes = Base64.decode(share.getShareObj().getImage(), 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bitmap.recycle();
                    byte[] png = stream.toByteArray();
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.mediaObject = new WXImageObject(png);
                    break;
                }
                case "webpage": {
                    // Title and description come from the JSON, while the image comes from the
                    // app's launcher icon.
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = share.getShareObj().getWebpageurl();
                    message.title = share.getTitle();
                    message.description = share.getDescription();
                    // The launcher icon serves as the thumbnail of shared web pages
                    Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bitmap.recycle();
                    byte[] thumb = stream.toByteArray();
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.thumbData = thumb;
                    message.mediaObject = webpage;
                    break;
                }
                default:
                    break;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The type name plus the current time in milliseconds makes the transaction id:
            // "webpage" with 12345 gives "webpage12345".
            req.transaction = share.getShareType() + System.currentTimeMillis();
            // The scene is passed through unchanged from the JSON.
            req.scene = share.getScene();
            req.message = message;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            this.activity.showMessageRes(R.string.share_error);
            e.printStackTrace();
        }
    }

    /**
     * Starts MyWalletActivity from the hosting activity, with no extras.
     */
    @JavascriptInterface
    public final void goWallet() {
        this.activity.startActivity(new Intent(this.activity, MyWalletActivity.class));
    }

    /**
     * Each type is matched by hash first and then by equals. Unmatched types, and hash matches
     * that fail equals, do nothing.
     */
    @JavascriptInterface
    public final void goAuth(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        switch (type.hashCode()) {
            case -1323526104:
                if (type.equals("driver")) {
                    this.activity.startActivity(new Intent(this.activity, AuthDriverActivity.class));
                    return;
                }
                return;
            case -384676464:
                if (type.equals("gc_owner")) {
                    ((ConfirmActionView) this.activity.getPresenter()).dismissConfirm();
                    return;
                }
                return;
            case 3373707:
                if (type.equals("name")) {
                    Intent intent = new Intent(this.activity, UserInfoAuthActivity.class);
                    // Passes show_tip as false to UserInfoAuthActivity.
                    intent.putExtra("show_tip", false);
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            default:
        }
    }
}
