package com.etap;

/** Stand-in for the etap ad SDK's load errors, each with its message. */
public enum AdError {
    NO_NETWORK("No network"),
    SERVER_ERROR("Server error"),
    NO_MATERIAL("No material"),
    NO_OFFERS("No offers"),
    ALL_ADS_COMSUMED("All ads consumed");

    private final String msg;

    AdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
