/*
 * Callback base for WsManager whose methods are all empty, so a subclass overrides only the events
 * it needs; WsManager reposts socket events to the main thread before calling them.
 */
package com.dorritro.diagnose.sokect;

import okhttp3.Response;

import okio.ByteString;

public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onTextMessage(String text) {
    }

    public void onBinaryMessage(ByteString bytes) {
    }

    public void onReconnecting() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
