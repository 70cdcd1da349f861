package unnamed;

/**
 * Stand-in for Google Play games' achievements result, the type EmptyAchievementsResult implements. Play
 * games is a sign-in service that is not rebuilt here; no file calls a member of the result.
 */
interface AchievementsResult {
}
