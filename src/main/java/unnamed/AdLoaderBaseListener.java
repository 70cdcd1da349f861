/*
 * Passes any config change on to the owning loader's notifyListeners() and ignores the config
 * itself.
 */
package unnamed;

final class AdLoaderBaseListener {
  final AdLoaderBase owner;

  AdLoaderBaseListener(AdLoaderBase owner) {
    this.owner = owner;
  }

  public final void onConfigChanged(FeedConfig config) {
    owner.notifyListeners();
  }
}
