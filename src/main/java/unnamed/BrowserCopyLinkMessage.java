/*
 * Shows the copy-link message in the activity, with the browser name read from resources and
 * filled into the message's format argument.
 */
package unnamed;

import android.content.res.Resources;

final class BrowserCopyLinkMessage implements Runnable {
   final BrowserActivity activity;

   BrowserCopyLinkMessage(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Resources resources = this.activity.getResources();
      BrowserActivity.showMessage(this.activity, resources.getString(R.string.share_copy_link_message, resources.getString(R.string.browser_name)));
   }
}
