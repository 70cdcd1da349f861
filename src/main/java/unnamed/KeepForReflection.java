package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or field reached by reflection (JSON binding, a reference held only to keep an
 * object alive), so its name and the member stay.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepForReflection {
}
