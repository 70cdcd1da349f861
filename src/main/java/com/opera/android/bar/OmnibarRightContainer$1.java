package com.opera.android.bar;

import unnamed.ContainerState;

/**
 * Case numbers of the container states, indexed by state - 1.
 */
public final class OmnibarRightContainer$1 {
    public static final int[] a = new int[ContainerState.TEXT_ENTRY];

    static {
        a[ContainerState.NONE - 1] = 1;
        a[ContainerState.FOCUSED_EMPTY - 1] = 2;
        a[ContainerState.TEXT_SELECTED - 1] = 3;
        a[ContainerState.IDLE - 1] = 4;
        a[ContainerState.IDLE_ALTERNATE - 1] = 5;
        a[ContainerState.URL_ENTRY - 1] = 6;
        a[ContainerState.TEXT_ENTRY - 1] = 7;
    }

    private OmnibarRightContainer$1() {
    }
}
