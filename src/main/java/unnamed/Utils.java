package unnamed;

/**
 * Has no members. The private constructor prevents instances.
 */
public class Utils {

	private Utils() {}
}
