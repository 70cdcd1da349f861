package unnamed;

/** The fixtures list's first row (FixturesFragment): a header with no data of its own. */
final class OverviewHeader {
}
