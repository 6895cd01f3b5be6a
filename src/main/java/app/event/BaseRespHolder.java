package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import v.n.c.f;

/**
 * Keeps one BaseResp in a final field, set once at construction.
 */
public final class BaseRespHolder {
    public final BaseResp resp;

    public BaseRespHolder(BaseResp resp) {
        f.e(resp, "resp");
        this.resp = resp;
    }
}
