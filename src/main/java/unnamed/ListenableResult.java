package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A future: done once, with a value or a failure. */
final class ListenableResult {
   private final List<Runnable> listeners = new ArrayList<>();
   boolean done;
   Object value;
   Throwable failure;

   /** Runs the listener on the executor once done, at once if already done. */
   void addListener(Runnable listener, Executor executor) {
      synchronized (this) {
         if (!done) {
            listeners.add(() -> executor.execute(listener));
            return;
         }
      }
      executor.execute(listener);
   }

   /** The first completion wins; later ones return false. */
   boolean complete(Object value, Throwable failure) {
      synchronized (this) {
         if (done) {
            return false;
         }
         done = true;
         this.value = value;
         this.failure = failure;
      }
      for (Runnable listener : listeners) {
         listener.run();
      }
      listeners.clear();
      return true;
   }
}
