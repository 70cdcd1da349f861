package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What a promo panel shows: its icon, its back side or the feed promo.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PanelState {
    int Icon = 0;
    int Back = 1;
    int FeedPromo = 2;
}
