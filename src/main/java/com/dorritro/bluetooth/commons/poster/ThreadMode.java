package com.dorritro.bluetooth.commons.poster;

/**
 * The thread on which an observer method of the Bluetooth manager is called.
 */
public enum ThreadMode {
    /** On the thread that posts the event. */
    POSTING,
    /** On the main (UI) thread. */
    MAIN,
    /** On a background thread. */
    BACKGROUND
}
