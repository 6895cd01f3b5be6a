/*
 * Rejects a null mini-program response at construction but stores no field from it.
 */
package app.event;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import kotlin.jvm.internal.Intrinsics;

public final class MiniProgramRespHolder {
    public MiniProgramRespHolder(WXLaunchMiniProgram.Resp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
    }
}
