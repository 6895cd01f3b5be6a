/*
 * Holds a BaseResp set once at construction; a null argument throws immediately.
 */
package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import kotlin.jvm.internal.Intrinsics;

public final class BaseRespHolder {
    public final BaseResp resp;

    public BaseRespHolder(BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
        this.resp = resp;
    }
}
