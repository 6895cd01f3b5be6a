/*
 * Checks that the Config argument is non-null, then stores nothing from it.
 */
package app.event;

import com.cyrivel.lmps.driver.bean.Config;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigEvent {
    public ConfigEvent(Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
    }
}
