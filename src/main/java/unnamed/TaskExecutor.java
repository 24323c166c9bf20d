package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor subtype that adds no methods; TaskExecutorHolder builds one.
 */
interface TaskExecutor extends Executor {
}
