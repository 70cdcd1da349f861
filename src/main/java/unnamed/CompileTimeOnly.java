package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation kept in class files but not visible at runtime.
 */
@Retention(RetentionPolicy.CLASS)
public @interface CompileTimeOnly {}
