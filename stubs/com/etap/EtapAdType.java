package com.etap;

/** Stand-in for the etap ad SDK's ad types (native, and the banner sizes). */
public enum EtapAdType {
    NATIVE(1);

    /** Banner sizes. */
    public enum Banner {
        BANNER_320X50(2),
        MEDIUM_300X250(3);

        private final int type;

        Banner(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final int type;

    EtapAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
