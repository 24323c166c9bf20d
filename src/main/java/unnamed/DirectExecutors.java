/*
 * An executor that runs each task at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

final class DirectExecutors {
   static Executor directExecutor() {
      return Runnable::run;
   }
}
