package com.elvenor.advlib.__remote__.ui.incite.incitekeepinstall.data;

import java.util.Map;

/**
 * The keep-install config from the flags service: one config per media package, and the default.
 */
public class InciteKeepConfig {
    private Map<String, ConfigBean> mediaConfig;
    private ConfigBean defaultConfig;

    public Map<String, ConfigBean> getMediaConfig() {
        return mediaConfig;
    }

    public ConfigBean getDefaultConfig() {
        return defaultConfig;
    }
}
