/*
 * Section title row data that also points back to its MatchSectionModel, so the toggle holder can
 * change that section.
 */
package unnamed;

final class SectionItem extends NamedItem {
    final MatchSectionModel model;
    SectionItem(String str, MatchSectionModel matchSectionModel) {
        super(str);
        model = matchSectionModel;
    }
}
