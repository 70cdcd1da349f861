package unnamed;

/**
 * Stand-in for the Appboy SDK's client settings object that AppboyManager hands to zq before the
 * client is made. The SDK cannot be had; the stand-in client keeps it and nothing more.
 */
public final class zt {
}
