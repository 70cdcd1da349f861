package unnamed;

/**
 * The name some callers give {@link IoUtils}; every member is IoUtils'.
 */
public class AppUtils extends IoUtils {
}
