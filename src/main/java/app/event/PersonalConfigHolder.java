/*
 * Holds a PersonalConfig passed at construction in a final field; passing null throws at once
 * instead of storing it.
 */
package app.event;

import com.cyrivel.lmps.driver.bean.PersonalConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalConfigHolder {
    public final PersonalConfig config;

    public PersonalConfigHolder(PersonalConfig personalConfig) {
        Intrinsics.checkNotNullParameter(personalConfig, "personalConfig");
        this.config = personalConfig;
    }
}
