package app.event;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import v.n.c.f;

public final class MiniProgramRespHolder {
    /**
     * The response argument is not stored; instances hold no fields.
     */
    public MiniProgramRespHolder(WXLaunchMiniProgram.Resp resp) {
        f.e(resp, "resp");
    }
}
