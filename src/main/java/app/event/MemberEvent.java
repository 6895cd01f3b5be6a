/*
 * Checks that the User argument is non-null, then keeps no reference to it.
 */
package app.event;

import com.cyrivel.lmps.driver.bean.User;

import kotlin.jvm.internal.Intrinsics;

public final class MemberEvent {
    public MemberEvent(User member) {
        Intrinsics.checkNotNullParameter(member, "member");
    }
}
