/*
 * Starts one backend server on a free local port the first time it is asked for and publishes its
 * URL as api.base_url. Every later caller gets back that same server.
 */
package com.syvirio.todaywork.data.network;

import com.syvirio.todaywork.server.BackendServer;
import java.io.IOException;

/**
 * One replacement backend for every test in this JVM: RetrofitManager reads api.base_url once, when it
 * is first used, so all tests that reach it must share this server.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * synchronized so that two first callers cannot each start a server and overwrite the URL.
     */
    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start("127.0.0.1", 0);
            System.setProperty("api.base_url", server.baseUrl());
        }
        return server;
    }
}
