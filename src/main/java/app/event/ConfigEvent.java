package app.event;

import com.cyrivel.lmps.driver.bean.Config;

import v.n.c.f;

/**
 * The config argument is not kept; instances carry no data.
 */
public final class ConfigEvent {
    public ConfigEvent(Config config) {
        f.e(config, "config");
    }
}
