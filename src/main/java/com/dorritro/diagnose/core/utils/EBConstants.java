/*
 * Carries an event between components: an int event code, an optional payload object and three int
 * arguments. Several getters return the same field under different names, so callers can read one
 * value through any of them.
 */
package com.dorritro.diagnose.core.utils;

public class EBConstants {
    public int eventType;

    public Object payload;

    public int arg1;

    public int arg2;

    public int arg3;

    public int getArg2() {
        return arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public Object getPayload() {
        return payload;
    }

    public int getArg1() {
        return arg1;
    }

    public int getEventType() {
        return eventType;
    }

    // The names other callers read the same fields under: the event code, the payload, and for
    // download events (1006) arg1 = progress, arg2 = download step, arg3 = download type.
    public int getCode() {
        return eventType;
    }

    public int getEventCode() {
        return eventType;
    }

    public int getType() {
        return eventType;
    }

    public int getWhat() {
        return eventType;
    }

    public Object getData() {
        return payload;
    }

    public Object getObj() {
        return payload;
    }

    public int getProgress() {
        return arg1;
    }

    public int getDownStep() {
        return arg2;
    }

    public int getState() {
        return arg2;
    }

    public int getDownType() {
        return arg3;
    }

    /**
     * Payload stays null and the three arguments stay 0 when the event is built with only a code.
     */
    public EBConstants(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The arguments stay 0; only the code and payload are set.
     */
    public EBConstants(int eventType, Object payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    /**
     * Sets every field at once; what each argument means depends on the event code.
     */
    public EBConstants(int eventType, Object payload, int arg1, int arg2, int arg3) {
        this.eventType = eventType;
        this.payload = payload;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
