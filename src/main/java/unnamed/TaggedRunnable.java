package unnamed;

final class TaggedRunnable implements Runnable {
   private final int tag;
   private final Object a;
   private final Object b;

   TaggedRunnable(int tag, Object a, Object b) {
      this.tag = tag;
      this.a = a;
      this.b = b;
   }

   @Override
   public void run() {
      if (tag == 12) {
         // Tag 12: camera b of repository a is released.
         CameraRepository repository = (CameraRepository) a;
         synchronized (repository.lock) {
            repository.releasingCameras.remove(b);
            if (repository.releasingCameras.isEmpty()) {
               repository.deinitCompleter.set(null);
               repository.deinitCompleter = null;
               repository.deinitFuture = null;
            }
         }
      } else {
         // Tag 14: deinit is done.
         ((FutureCompleter) b).set(null);
      }
   }
}
