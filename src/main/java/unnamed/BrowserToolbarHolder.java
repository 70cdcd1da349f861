/*
 * Click listener bound to a view at construction; each click asks the activity to update its
 * progress bar color.
 */
package unnamed;

import android.view.View;

final class BrowserToolbarHolder extends ViewClickListener {
  final BrowserActivity browser;

  BrowserToolbarHolder(BrowserActivity browser, View view) {
    super(view);
    this.browser = browser;
  }

  @Override
  public final void onClick(View view) {
    browser.updateProgressBarColor();
  }
}
