/*
 * Holds a User in a final field; a null argument throws before assignment.
 */
package app.event;

import com.cyrivel.lmps.driver.bean.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserHolder {
    public final User user;

    public UserHolder(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }
}
