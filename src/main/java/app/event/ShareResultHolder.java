/*
 * Holds a non-null BaseResp in a final field; a null argument throws immediately.
 */
package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import kotlin.jvm.internal.Intrinsics;

public final class ShareResultHolder {
    public final BaseResp resp;

    public ShareResultHolder(BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
        this.resp = resp;
    }
}
