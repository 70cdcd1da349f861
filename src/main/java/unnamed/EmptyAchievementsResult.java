/*
 * Empty AchievementsResult implementation that adds no members of its own.
 */
package unnamed;

final class EmptyAchievementsResult implements AchievementsResult {
}
