package unnamed;

/**
 * Told whether a push content update that PushContentManager requested succeeded.
 */
interface PushContentCallback {
    void onResult(boolean success);
}
