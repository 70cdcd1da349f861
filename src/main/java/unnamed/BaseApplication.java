package unnamed;

import android.app.Application;

/**
 * The application base class that OperaMiniApplication builds on.
 */
public abstract class BaseApplication extends Application {
}
