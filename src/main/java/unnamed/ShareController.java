package unnamed;

public abstract class ShareController extends CricketBaseFragment {
    private final ShareCallback listener = new ShareControllerListener(this);
    protected final FeedSource stateHelper = new FeedSource(listener);

    /**
     * Title and text may be null, as ShareControllerListener passes them.
     */
    public final void share(String prefix, String title, String text) {
        Dialogs.show(this, prefix, HostLocator.forType(SourceType.BUZZ), getString(R.string.share_category), null,
                title, text);
    }
}
