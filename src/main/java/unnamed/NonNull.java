package unnamed;

/**
 * Documents that a parameter, field or return value is never null.
 */
public @interface NonNull {
}
