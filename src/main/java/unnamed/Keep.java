package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a response field that JsonBinder fills by its name, so the name must stay.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
