package app.event;

import com.cyrivel.lmps.driver.bean.User;

import v.n.c.f;

/**
 * Holds one user in a final field, fixed at construction.
 */
public final class UserHolder {
    public final User user;

    public UserHolder(User user) {
        f.e(user, "user");
        this.user = user;
    }
}
