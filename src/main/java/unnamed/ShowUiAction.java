/*
 * Push action carrying one integer id that chooses which UI to show. It can be built from the id,
 * from a Bundle with the id under the SHOW_UI_ID extra, or from a stream holding the base fields,
 * a version number and the id in that order. writeToStream writes the same layout. shouldShowUi
 * maps the id to an ItemType event.
 */
package unnamed;

public final class ShowUiAction extends PushAction {
  public final int showUiId;

  public ShowUiAction(int showUiId) {
    this.showUiId = showUiId;
  }

  public ShowUiAction(android.os.Bundle in) throws IllegalArgumentException {
    super(in);
    // -1 doubles as the missing-key default, so a stored id of -1 is rejected as well.
    int showUiId = in.getInt("com.opera.android.extra.SHOW_UI_ID", -1);
    if (showUiId == -1) {
      throw new IllegalArgumentException("Show id missing");
    }

    this.showUiId = showUiId;
  }

  public ShowUiAction(java.io.DataInputStream in) throws IllegalArgumentException, java.io.IOException {
    // The stream must follow the layout writeToStream produces: base fields, then version 0, then
    // the id.
    this(readBundle(in));
  }

  private static android.os.Bundle readBundle(java.io.DataInputStream in) throws java.io.IOException {
    android.os.Bundle bundle = readFromStream(in);

    checkVersion(in, 0);

    // The id read from the stream goes under the same key the Bundle constructor reads, so both
    // paths share one check.
    bundle.putInt("com.opera.android.extra.SHOW_UI_ID", in.readInt());
    return bundle;
  }

  @Override
  public final android.content.Intent getIntent(android.content.Context context) {
    return buildIntent(context, "com.opera.android.action.SHOW_UI");
  }

  @Override
  public final android.os.Bundle toBundle() {
    android.os.Bundle out = new android.os.Bundle();

    // Writes the id under the key the Bundle constructor reads.
    out.putInt("com.opera.android.extra.SHOW_UI_ID", showUiId);

    return out;
  }

  @Override
  public final void writeToStream(java.io.DataOutputStream out) throws java.io.IOException {
    super.writeToStream(out);

    // Version 0 comes before the id, matching readBundle.
    out.writeInt(0);
    out.writeInt(showUiId);
  }

  public final android.app.PendingIntent getPendingIntent(android.content.Context context) {
    android.content.Intent intent = buildIntent(context, "com.opera.android.action.SHOW_UI");
    // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
    return PushAction.createPendingIntent(context, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public final NotificationActionType getActionType() {
    return NotificationActionType.SHOW_UI;
  }

  @Override
  public final boolean shouldShowUi() {
    // Only ids 0 and 3 to 17 are handled, and 11 and 12 are posted to EventBus instead of shown.
    // Any other id, including 1 and 2, returns false.
    switch (showUiId) {
      case 0:
        // E.g. id 5 posts ItemType.five for the main thread and returns true.
        showItem(ItemType.zero);
        return true;

      case 3:
        showItem(ItemType.threeWithListener);
        return true;

      case 4:
        showItem(ItemType.four);
        return true;

      case 5:
        showItem(ItemType.five);
        return true;

      case 6:
        showItem(ItemType.six);
        return true;

      case 7:
        showItem(ItemType.seven);
        return true;

      case 8:
        showItem(ItemType.eight);
        return true;

      case 9:
        showItem(ItemType.nine);
        return true;

      case 10:
        showItem(ItemType.ten);
        return true;

      case 11:
        EventBus.post(ItemType.eleven);
        return true;

      case 12:
        EventBus.post(ItemType.twelve);
        return true;

      case 13:
        showItem(ItemType.thirteen);
        return true;

      case 14:
        showItem(ItemType.fourteen);
        return true;

      case 15:
        showItem(ItemType.fifteen);
        return true;

      case 16:
        showItem(ItemType.sixteen);
        return true;

      case 17:
        showItem(ItemType.seventeen);
        return true;

      default:
        return false;
    }
  }

  /**
   * Shows a UI item once the main thread is free, after the activity has handled the intent.
   */
  private static void showItem(ItemType item) {
    EventBus.postToMainThread(item);
  }
}
