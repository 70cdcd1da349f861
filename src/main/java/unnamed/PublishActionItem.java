/*
 * Action row for the publishers bar, with its own view type. It keeps the feed component so its
 * holder can leave the stream manager's refresh listeners.
 */
package unnamed;

final class PublishActionItem extends ListItem2
{
  static final int TYPE_PUBLISH = IoUtils.nextViewType();
  final NewsFeedComponent appState;

  PublishActionItem(NewsFeedComponent newsFeedComponent)
  {
    this.appState = newsFeedComponent;
  }

  @Override
  public final int getViewType()
  {
    return TYPE_PUBLISH;
  }

  final void unregisterListener(VoidCallback callback)
  {
    this.appState.streamManager.refreshListeners.remove(callback);
  }
}
