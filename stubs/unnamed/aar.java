package unnamed;

import java.util.Map;

/**
 * Stand-in for the Appboy SDK's in-app message interface (obfuscated name aar; the SDK is not
 * on Maven Central). e() returns the message's extras.
 */
public interface aar {
    Map<String, String> e();
}
