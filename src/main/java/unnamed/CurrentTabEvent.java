package unnamed;

/**
 * A tab's count of blocked ads changed: the omnibar badge and the banner show it again. Posted
 * as AdsBlockedEvent.
 */
public class CurrentTabEvent extends TabWrapper {

    public CurrentTabEvent(Tab tab) {
        super(tab);
    }
}
