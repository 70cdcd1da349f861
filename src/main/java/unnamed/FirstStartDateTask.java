/*
 * Records the app's first-start date once: on a background thread it reads the analytics
 * preferences and, only when "first_start_date" is absent, stores today's date as an eight-digit
 * year-month-day string, which OspStatsProvider.buildPendingSession later reports.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FirstStartDateTask extends AsyncTask
{
  final OspStatsProvider owner;

  FirstStartDateTask(OspStatsProvider manager)
  {
    super();
    this.owner = manager;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.ANALYTICS);
    if (preferences.getString("first_start_date", null) == null)
    {
      // Locale.US keeps the digits ASCII whatever the device language.
      String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
      preferences.edit().putString("first_start_date", date).apply();
    }
    return null;
  }
}
