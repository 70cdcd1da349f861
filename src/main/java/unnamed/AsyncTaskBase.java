/*
 * Base for callables that keep their input parameters in an array.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class AsyncTaskBase<Params, Result> implements Callable<Result> {
    Params[] params;
}
