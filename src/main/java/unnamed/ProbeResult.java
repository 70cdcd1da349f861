/*
 * Outcome of one ProbeTask request, which onPostExecute turns into a retry, reset or portal
 * report.
 */
package unnamed;

enum ProbeResult {
  ERROR, ERROR_TIMEOUT, NORMAL, HOTSPOT, CANCEL;
}
