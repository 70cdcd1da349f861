/*
 * Carries one display string; SectionItem and TextItem extend it so one holder can show either.
 */
package unnamed;

class NamedItem {
    public final String text;

    NamedItem(String str) {
        text = str;
    }
}
