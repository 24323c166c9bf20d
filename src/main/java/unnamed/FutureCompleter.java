/*
 * Settles a ListenableResult with a value, a failure or a CancellationException; complete()
 * ignores later calls, so only the first of these takes effect.
 */
package unnamed;

import java.util.concurrent.CancellationException;

final class FutureCompleter {
   final ListenableResult future;

   FutureCompleter(ListenableResult future) {
      this.future = future;
   }

   void set(Object value) {
      future.complete(value, null);
   }

   void setException(Throwable failure) {
      future.complete(null, failure);
   }

   void setCancelled() {
      future.complete(null, new CancellationException());
   }
}
