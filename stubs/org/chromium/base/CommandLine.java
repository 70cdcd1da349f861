package org.chromium.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for chromium base's CommandLine (org.chromium.base is not served by a registry): the
 * process-wide set of switches, under the short names the callers use. The native side that
 * takes the switches over after e() is not here, so the Java switches stay in force.
 */
public class CommandLine {
    private static CommandLine instance;
    private final Map<String, String> switches = new HashMap<>();

    /** Whether d() has run. */
    public static boolean b() {
        return instance != null;
    }

    /** Initializes an empty command line. */
    public static void d() {
        instance = new CommandLine();
    }

    /** The command line; d() must have run. */
    public static CommandLine c() {
        return instance;
    }

    /** The switches as "--name" or "--name=value", for the native side; null before d(). */
    public static String[] f() {
        if (instance == null) {
            return null;
        }
        List<String> args = new ArrayList<>();
        for (Map.Entry<String, String> entry : instance.switches.entrySet()) {
            args.add(entry.getValue().isEmpty() ? "--" + entry.getKey() : "--" + entry.getKey() + "=" + entry.getValue());
        }
        return args.toArray(new String[0]);
    }

    /** Hands the switches to the native side; with no native library they stay here. */
    public static void e() {
    }

    /** Whether the switch is set. */
    public boolean a(String name) {
        return switches.containsKey(name);
    }

    /** Sets a switch without a value. */
    public void b(String name) {
        switches.put(name, "");
    }
}
