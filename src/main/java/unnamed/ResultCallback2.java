package unnamed;

/**
 * Implements AchievementsResult with no members of its own.
 */
final class ResultCallback2 implements AchievementsResult {
}
