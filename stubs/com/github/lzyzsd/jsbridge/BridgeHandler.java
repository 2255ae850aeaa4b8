// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a native handler that the page's JavaScript calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
