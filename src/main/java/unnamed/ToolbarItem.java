package unnamed;

/**
 * The omnibar parts whose animations post an OmniBarEvent.
 */
public enum ToolbarItem {
    OmniBarLeft,
    OmniBarRight,
    OmniBarProtocol,
    OmniBarSelection,
    NewSearchBarShow
}
