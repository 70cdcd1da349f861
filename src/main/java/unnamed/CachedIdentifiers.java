/*
 * Five optional identifier strings; ReportBuilder leaves null fields out of reports.
 */
package unnamed;

final class CachedIdentifiers {
	public String primary;
	public String secondary;
	public String tertiary;
	public String quaternary;
	public String quinary;

	CachedIdentifiers() {}
}
