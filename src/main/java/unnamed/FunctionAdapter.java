/*
 * Turns a job's completion cause into the outcome of a FutureCompleter.
 */
package unnamed;

import java.util.concurrent.CancellationException;

final class FunctionAdapter {
   private final Object target;
   private final int tag;

   FunctionAdapter(Object target, int tag) {
      this.target = target;
      this.tag = tag;
   }

   /** Tag 2: a job's completion handler; the cause is null on success. */
   Object invoke(Object cause) {
      // The tag is never checked, so the target must be a FutureCompleter.
      FutureCompleter completer = (FutureCompleter) target;
      // A null cause sets a null value, a CancellationException cancels, and any other cause
      // becomes the failure.
      if (cause == null) {
         completer.set(null);
      } else if (cause instanceof CancellationException) {
         completer.setCancelled();
      } else {
         completer.setException((Throwable) cause);
      }
      return null;
   }
}
