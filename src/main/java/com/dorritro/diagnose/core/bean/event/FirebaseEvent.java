/*
 * Holds one key and one value string passed around together as an event payload.
 */
package com.dorritro.diagnose.core.bean.event;

public class FirebaseEvent {
    public String key;
    public String value;
}
