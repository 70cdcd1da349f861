/*
 * On a comment-state change, closes any open menu and also the find-in-page bar if it is showing.
 */
package unnamed;

final class BrowserActivity$24 implements CommentStateListener {
   final BrowserActivity activity;

   BrowserActivity$24(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged() {
      this.activity.dismissMenu();
      this.activity.closeFindInPageIfVisible();
   }
}
