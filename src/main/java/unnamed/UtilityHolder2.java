/*
 * Has no members besides a package-private no-argument constructor.
 */
package unnamed;

public final class UtilityHolder2 {
    UtilityHolder2() {}
}
