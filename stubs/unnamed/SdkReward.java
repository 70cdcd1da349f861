package unnamed;

/** Stand-in for the Google Mobile Ads SDK's reward item; no reward is ever given here. */
public final class SdkReward {
}
