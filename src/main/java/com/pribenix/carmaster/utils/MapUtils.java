package com.pribenix.carmaster.utils;

import java.util.Map;

/**
 * Puts into a request map, skipping null keys and values (the maps are ConcurrentHashMaps).
 */
public class MapUtils {
    private Map<String, String> map;

    private MapUtils(Map<String, String> map) {
        this.map = map;
    }

    public static MapUtils builder(Map<String, String> map) {
        return new MapUtils(map);
    }

    public MapUtils put(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
        return this;
    }
}
