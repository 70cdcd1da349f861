package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that overrides a framework method hidden from the public SDK. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
@interface HiddenApi {
}
