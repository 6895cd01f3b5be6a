package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import v.n.c.f;

/**
 * Same shape as BaseRespHolder: one final BaseResp set at construction.
 */
public final class ShareResultHolder {
    public final BaseResp resp;

    public ShareResultHolder(BaseResp resp) {
        f.e(resp, "resp");
        this.resp = resp;
    }
}
