package unnamed;

/**
 * What a PullListener serves (its target field). No first-commit file names a member of it.
 */
public interface BadgeTarget {
}
