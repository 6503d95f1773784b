/*
 * Wraps the developer's settings so callers can look them up by key. The map is held as given, not
 * copied, so later changes to it show up here.
 */
package com.eltator.game.sdk;

import java.util.Map;

/**
 * The developer's settings, as read from assets/eltator_developer_config.properties.
 */
public class TWSDKParams {

    private final Map<String, String> configs;

    public TWSDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }
}
