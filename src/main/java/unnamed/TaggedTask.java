package unnamed;

final class TaggedTask implements Runnable {
   private final AudioTap tap;
   private final Runnable onStopped;
   private final CallAudioChannel owner;
   private final int tag;

   TaggedTask(AudioTap tap, Runnable onStopped, CallAudioChannel owner, int tag) {
      this.tap = tap;
      this.onStopped = onStopped;
      this.owner = owner;
      this.tag = tag;
   }

   /** Tag 25: stops the tap on its owner's handler, then reports. */
   @Override
   public void run() {
      tap.stop();
      onStopped.run();
   }
}
