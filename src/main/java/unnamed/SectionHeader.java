package unnamed;

/** The fixtures list's row above the dated matches (FixturesFragment): no data of its own. */
final class SectionHeader {
}
