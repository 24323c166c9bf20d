package unnamed;

import java.util.concurrent.CancellationException;

/** Finishes one ListenableResult; the first call wins. */
final class FutureCompleter {
   final ListenableResult future;

   FutureCompleter(ListenableResult future) {
      this.future = future;
   }

   boolean set(Object value) {
      return future.complete(value, null);
   }

   boolean setException(Throwable failure) {
      return future.complete(null, failure);
   }

   boolean setCancelled() {
      return future.complete(null, new CancellationException());
   }
}
