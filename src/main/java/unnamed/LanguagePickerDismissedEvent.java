/*
 * Marker event with no data, posted when LanguagePickerDialog is dismissed.
 */
package unnamed;

class LanguagePickerDismissedEvent {}
