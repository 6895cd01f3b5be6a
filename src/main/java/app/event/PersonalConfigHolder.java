package app.event;

import com.cyrivel.lmps.driver.bean.PersonalConfig;

import v.n.c.f;

/**
 * Keeps one PersonalConfig in a final field, set at construction.
 */
public final class PersonalConfigHolder {
    public final PersonalConfig config;

    public PersonalConfigHolder(PersonalConfig personalConfig) {
        f.e(personalConfig, "personalConfig");
        this.config = personalConfig;
    }
}
