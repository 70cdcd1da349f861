// Stand-in for libmini's CPU probe (CpuUtils.nativeFill; the native library cannot be had): a
// Robolectric shadow. It reads this machine's CPU features from /proc/cpuinfo ("Features" on Arm,
// "flags" on x86) and its core count, and hands them to CpuUtils.createGood as the native does;
// with nothing readable it calls createBad.
package com.opera.android.utilities;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CpuUtils.class)
public class ShadowCpuUtils {

    @Implementation
    protected static void nativeFill() throws ReflectiveOperationException {
        String features = null;
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
                String name = line.split(":", 2)[0].trim();
                if (line.contains(":") && (name.equals("Features") || name.equals("flags"))) {
                    features = line.split(":", 2)[1].trim();
                    break;
                }
            }
        } catch (IOException e) {
            features = null;
        }
        if (features == null) {
            Method createBad = CpuUtils.class.getDeclaredMethod("createBad");
            createBad.setAccessible(true);
            createBad.invoke(null);
            return;
        }
        boolean neon = (" " + features + " ").contains(" neon ") || (" " + features + " ").contains(" asimd ");
        Method createGood = CpuUtils.class.getDeclaredMethod("createGood", String.class, boolean.class, int.class);
        createGood.setAccessible(true);
        createGood.invoke(null, features, neon, Runtime.getRuntime().availableProcessors());
    }
}
