/*
 * Holds CPU details (feature string, NEON support, core count) that native code supplies through
 * the exported factory methods, which store the shared static instance.
 */
package com.opera.android.utilities;

import unnamed.Exported;
import unnamed.ExportedClass;
import unnamed.MainThreadScheduler;

@ExportedClass
public class CpuUtils
{
    private static CpuUtils instance = null;
    public final String features;
    public final int coreCount;
    public final boolean available;
    public final boolean hasNeon;

    private CpuUtils()
    {
        available = false;
        features = "";
        hasNeon = false;
        coreCount = 1;
    }

    private CpuUtils(String features, boolean hasNeon, int coreCount)
    {
        available = true;
        this.features = features;
        this.hasNeon = hasNeon;
        this.coreCount = coreCount;
    }

    public static synchronized CpuUtils getInstance()
    {
        // Native filling is tried only while no instance is stored and hasFlags(1) reports true.
        if (instance == null && MainThreadScheduler.hasFlags(1))
        {
            nativeFill();
        }

        // Without a stored instance, each call returns a new unavailable placeholder (one core,
        // empty features, no NEON) that is not cached, so later calls try again.
        if (instance == null)
        {
            return new CpuUtils();
        }
        else
        {
            return instance;
        }
    }

    @Exported
    private static void createGood(String features, boolean hasNeon, int coreCount)
    {
        instance = new CpuUtils(features, hasNeon, coreCount);
    }

    @Exported
    private static void createBad()
    {
        instance = new CpuUtils();
    }

    private static native void nativeFill();
}
