package unnamed;

/**
 * What was long-pressed on a page (link, image, text or field), as the context menu reads it.
 */
public interface TabFilter {

    boolean isImage();

    boolean isLink();

    boolean isSelectable();

    void dismiss();

    String getTitle();

    String getAltText();

    String getExtraText();

    String getDisplayText();

    String getUrlText();

    boolean isTextType();

    boolean isEmpty();

    boolean isEditable();

    boolean isEmailType();

    TabChangeListener getHost();

    void onAction();
}
