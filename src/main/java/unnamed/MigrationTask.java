/*
 * Runs the data migration off the main thread using the first Boolean parameter, then sets
 * scheduler flag 8 on completion; the migration result is not used.
 */
package unnamed;

import android.os.AsyncTask;

public final class MigrationTask extends AsyncTask {

   @Override
   protected final Object doInBackground(Object[] params) {
      // Callers must execute the task with a Boolean array holding at least one element.
      Boolean[] flags = (Boolean[]) params;
      return Utils.migrateData(AppServices.getAppContext(), flags[0].booleanValue());
   }

   @Override
   protected final void onPostExecute(Object result) {
      MainThreadScheduler.setFlags(8);
   }
}
