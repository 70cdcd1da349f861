package unnamed;

import android.content.SharedPreferences;

abstract class PreferencesTask extends BackgroundJob {
  protected final SharedPreferences preferences;

  PreferencesTask(SharedPreferences preferences) {
    this.preferences = preferences;
  }
}
