package unnamed;

/**
 * Kinds of content hub images (ImageUrls.buildUrl): photos, logos, icons and team flags.
 */
public final class ImageType {
    public static final int PHOTO = 0;
    public static final int LOGO = 1;
    public static final int ICON = 2;
    public static final int TEAM_FLAG = 3;

    private ImageType() {
    }
}
