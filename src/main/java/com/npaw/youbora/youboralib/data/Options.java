/*
 * Holds analytics settings as one map seeded with defaults, where the network, device, media, ads,
 * properties and extraParams sections are maps of their own. Callers read top-level keys with get
 * and one level down with getNested. They overlay their own values with merge, which recurses into
 * any section that is a map on both sides and otherwise writes the caller's value over the
 * default.
 */
package com.npaw.youbora.youboralib.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Default analytics options. Nested sections are maps, so the single-argument merge() can merge caller
 * values into them key by key.
 */
public class Options extends HashMap<String, Object> {

    public Options () {
        super ();
        put("enableAnalytics", true);
        put("disabledRequests", new ArrayList<String>());
        put("parseHLS", false);
        put("parseCDNNodeHost", false);
        put("useCDNFromParser", false);
        put("parseCDNNameFrom", "x-cdn-forward");
        put("hashTitle", true);
        put("httpSecure", false);
        put("enableNiceBuffer", true);
        put("enableNiceSeek", true);
        put("accountCode", "nicetest");
        put("service", "nqs.nice264.com");
        put("username", "");
        put("transactionCode", "");
        put("isBalanced", "0");
        put("isResumed", "0");
        put("haltOnError", true);
        put("autoDetectBackground", false);

        Map<String, Object> network = new HashMap<>(2);
        // The outer map keeps a reference to this same object, so filling it after the put still
        // shows up under network; the other sections follow the same order.
        put("network", network);
        network.put("ip", null);
        network.put("isp", null);

        Map<String, Object> device = new HashMap<>(1);
        put("device", device);
        device.put("id", null);

        Map<String, Object> media = new HashMap<>(5);
        put("media", media);
        media.put("isLive", null);
        media.put("resource", null);
        media.put("title", null);
        media.put("duration", null);
        media.put("cdn", null);

        Map<String, Object> ads = new HashMap<>(6);
        put("ads", ads);
        ads.put("adsExpected", false);
        ads.put("resource", null);
        ads.put("campaign", null);
        ads.put("title", null);
        ads.put("position", null);
        ads.put("duration", null);

        put("properties", new HashMap<String, Object>());

        Map<String, Object> extraParams = new HashMap<>(20);
        put("extraParams", extraParams);
        // Adds keys param1 through param20, each null; the bound 21 is exclusive.
        for (int i = 1; i < 21; i++) {
            extraParams.put("param" + String.valueOf(i), null);
        }
    }

    /**
     * Reads one level deep, for example getNested("media", "title"). The result is null when the main key
     * is absent, its value is not a HashMap, or the inner key is missing.
     */
    public Object getNested(String mainField, String secondaryField) {
        if (containsKey(mainField)) {
            Object objectMain = get(mainField);
            if (objectMain instanceof HashMap) {
                return ((HashMap)objectMain).get(secondaryField);
            }
        }
        return null;
    }

    public void merge(Map<String, Object> mapToMerge) {
        merge(mapToMerge, this);
    }

    /**
     * Walks the caller's entries against originalMap one level at a time. Example: merging {media:
     * {title: X}, username: null} recurses into the default media map and sets only title, leaving
     * the other media keys as they were. It skips username, so username stays the empty string.
     */
    private void merge(Map<String, Object> mapToMerge, Map<String, Object> originalMap) {
        for (Map.Entry<String, Object> section : mapToMerge.entrySet()) {
            Object objSection = section.getValue();
            String keySection = section.getKey();
            if (objSection instanceof Map) {
                // A map value replaces the entry outright when the existing value is absent, null
                // or not a map, and the caller's map object itself is then stored.
                if (originalMap.containsKey(keySection) && originalMap.get(keySection) != null) {
                    if (originalMap.get(keySection) instanceof Map) {
                        merge((Map<String, Object>) objSection, (Map<String, Object>) originalMap.get(keySection));
                    } else {
                        originalMap.put(keySection, objSection);
                    }
                } else {
                    originalMap.put(keySection, objSection);
                }
            } else {
                // Null plain values are skipped, so merge can never clear a setting back to null.
                if (objSection != null)
                    originalMap.put(keySection, objSection);
            }
        }
    }

}
