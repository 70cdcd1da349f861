package unnamed;

/**
 * A link in a sign-in text was tapped (the sync sign-in's EULA link); SyncEventHandler opens it.
 */
public final class EulaEvent {
    public final LinkType linkType;

    public EulaEvent(LinkType linkType) {
        this.linkType = linkType;
    }
}
