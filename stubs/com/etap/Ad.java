package com.etap;

import java.util.List;
import java.util.Map;

/** Stand-in for one etap native ad: its texts, icon, rating and creatives by size. */
public class Ad {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";
    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";

    private final String name;
    private final String description;
    private final String icon;
    private final String callToAction;
    private final double rate;
    private final Map<String, List<String>> creatives;

    public Ad(String name, String description, String icon, String callToAction, double rate, Map<String, List<String>> creatives) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.callToAction = callToAction;
        this.rate = rate;
        this.creatives = creatives;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public double getRate() {
        return rate;
    }

    public Map<String, List<String>> getCreatives() {
        return creatives;
    }
}
