/*
 * Enumerates the badge kinds; OmniBadgeAnimator uses ordinals to index the button's icon array, so
 * reordering changes which icon is used.
 */
package unnamed;

public enum BadgeType {
    Gone,
    WebPage,
    ReaderModeOn,
    ReaderModeOff,
    MediaLinks,
    AdBlockingOn,
    DataSavingsOn,
    Facebook
}
