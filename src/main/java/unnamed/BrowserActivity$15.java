package unnamed;

final class BrowserActivity$15 implements UrlInputListener {
   final BrowserActivity activity;

   BrowserActivity$15(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onUrlEntered(String text) {
      // Text that passes the URL check opens as a typed navigation. Anything else, including
      // non-URL words, goes to search.
      if(StringUtils.isUrl(text)) {
         BrowserActivity.openTypedUrl(this.activity, text, NavigationSource.Typed);
      } else {
         this.activity.searchController.search(text);
      }
   }
}
