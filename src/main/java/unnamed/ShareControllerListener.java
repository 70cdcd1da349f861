/*
 * Share callback that applies the default offset to the host activity, then shares with only the
 * prefix.
 */
package unnamed;

final class ShareControllerListener implements ShareCallback {
    final ShareController owner;

    ShareControllerListener(ShareController owner) {
        this.owner = owner;
    }

    @Override
    public final void onShare(String prefix) {
        AppUtils.applyOffset(owner.getHostActivity(), new OffsetHolder(OffsetKind.DEFAULT));
        owner.share(prefix, null, null);
    }
}
