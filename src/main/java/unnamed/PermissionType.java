package unnamed;

/**
 * The kinds of page permission a tab prompts for: location, camera and microphone, and file
 * picking. Values start at 1.
 */
final class PermissionType {
    static final int GEOLOCATION = 1;
    static final int MEDIA = 2;
    static final int FILEPICK = 3;

    private PermissionType() {
    }
}
