package unnamed;

/**
 * Marks a member that is only reached by reflection, so it keeps its name.
 */
public @interface UsedByReflection {
}
