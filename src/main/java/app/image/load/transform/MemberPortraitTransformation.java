package app.image.load.transform;

import com.bumptech.glide.load.Key;
import com.cyrivel.lmps.driver.bean.MiroroMember;
import com.cyrivel.lmps.driver.bean.User;

import java.security.MessageDigest;

/**
 * Cache signature of a member's portrait: the member's user id and portrait url, so a member whose
 * portrait changes is loaded again instead of being served from the cache.
 */
public final class MemberPortraitTransformation implements Key {
    public final MiroroMember member;

    public MemberPortraitTransformation(MiroroMember member) {
        this.member = member;
    }

    private String keyString() {
        User driver = member.getDriver();
        return "member_portrait:" + driver.getId() + ":" + driver.getPortraitUrl();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MemberPortraitTransformation
                && keyString().equals(((MemberPortraitTransformation) o).keyString());
    }

    @Override
    public int hashCode() {
        return keyString().hashCode();
    }
}
