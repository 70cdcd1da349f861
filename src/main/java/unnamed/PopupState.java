package unnamed;

/**
 * The phases of a download popup animation: the icon grows in, flies to its anchor, then docks
 * into it or, for a failed download, fades where it is.
 */
public enum PopupState {
    Appearing, Moving, Docking, Disappearing
}
