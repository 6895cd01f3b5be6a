package app.event;

import com.cyrivel.lmps.driver.bean.User;

import v.n.c.f;

public final class MemberEvent {
    /**
     * The member argument is not stored; instances carry no data.
     */
    public MemberEvent(User member) {
        f.e(member, "member");
    }
}
