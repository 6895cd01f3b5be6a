/*
 * Class with no fields; an instance carries only its type and no data.
 */
package com.cyrivel.lmps.driver.task.protocol;

public class LoginEvent {
    public LoginEvent() {
    }
}
