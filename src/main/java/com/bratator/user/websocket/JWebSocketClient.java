/*
 * Wraps the Java-WebSocket client for one server URI. Each connection callback here only writes a
 * line to the Android error log under the tag JWebSocketClient, and the error callback passes the
 * exception along so its stack trace is logged.
 */
package com.bratator.user.websocket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The service's websocket client; JWebSocketClientService handles the messages.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Only the reason string goes into the log line; the close code and the remote flag are
        // not used.
        Log.e("JWebSocketClient", "onClose() " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError()", ex);
    }
}
