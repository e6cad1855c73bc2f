package com.selvanix.core.auth;

import java.net.Proxy;

/**
 * The carrier proxy requests may go through. None is configured here, so requests go direct.
 */
public class ProxySettings {
    private static final ProxySettings INSTANCE = new ProxySettings();

    public static ProxySettings getInstance() {
        return INSTANCE;
    }

    public Proxy getProxy() {
        return null;
    }

    public boolean isProxyOpened() {
        return false;
    }
}
