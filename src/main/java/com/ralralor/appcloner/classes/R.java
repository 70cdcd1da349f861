package com.ralralor.appcloner.classes;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int yoli=0x7f020000;
    }
    public static final class id {
        public static final int button=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f040000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
