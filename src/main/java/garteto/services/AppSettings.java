/*
 * Holds one JSON settings object given at construction; getConfig and getSettings both return that
 * same object.
 */
package garteto.services;

import org.json.JSONObject;

/**
 * The sharing sites' settings (keys "picsin_package", "upload_base_url").
 */
public class AppSettings {
    private final JSONObject config;

    public AppSettings(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONObject getSettings() {
        return config;
    }
}
