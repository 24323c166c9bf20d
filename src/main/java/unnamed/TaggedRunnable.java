/*
 * Picks its work by tag. Tag 12 removes item from the repository's releasing set under its lock.
 * Every other tag completes item, a FutureCompleter, with null.
 */
package unnamed;

final class TaggedRunnable implements Runnable {
   private final int tag;
   private final Object owner;
   private final Object item;

   TaggedRunnable(int tag, Object owner, Object item) {
      this.tag = tag;
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void run() {
      if (tag == 12) {
         // Tag 12: the repository's camera is released.
         CameraRepository repository = (CameraRepository) owner;
         synchronized (repository.lock) {
            repository.releasingCameras.remove(item);
            // Only the last release finishes deinit. With two cameras releasing, the first run
            // leaves one and nothing completes; the second empties the set, completes the future
            // and clears both fields.
            if (repository.releasingCameras.isEmpty()) {
               repository.deinitCompleter.set(null);
               repository.deinitCompleter = null;
               repository.deinitFuture = null;
            }
         }
      } else {
         // Tag 14: deinit is done; the item is the shutdown completer.
         ((FutureCompleter) item).set(null);
      }
   }
}
