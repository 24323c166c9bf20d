/*
 * A one-shot result holder: the first complete() wins, and listeners run after completion through
 * their own executors.
 */
package unnamed;

import java.util.*;
import java.util.concurrent.Executor;

final class ListenableResult {
   private final List<Runnable> listeners = new ArrayList<>();
   boolean done;
   Object value;
   Throwable failure;

   void addListener(Runnable listener, Executor executor) {
      synchronized (this) {
         if (!done) {
            listeners.add(() -> executor.execute(listener));
            return;
         }
      }
      // Already done, so the listener goes to the executor at once, outside the lock.
      executor.execute(listener);
   }

   void complete(Object value, Throwable failure) {
      synchronized (this) {
         if (done) {
            return;
         }
         done = true;
         this.value = value;
         this.failure = failure;
      }
      // Listeners run outside the lock; done is already set, so a listener that adds another gets
      // it run at once rather than queued.
      for (Runnable listener : listeners) {
         listener.run();
      }
      listeners.clear();
   }
}
