/*
 * Stops one audio tap and only then runs onStopped, so the stop report never comes before that tap
 * has stopped. The owner argument is not kept.
 */
package unnamed;

final class TaggedTask implements Runnable {
   private final AudioTap tap;
   private final Runnable onStopped;
   private final int tag;

   TaggedTask(AudioTap tap, Runnable onStopped, CallAudioChannel owner, int tag) {
      this.tap = tap;
      this.onStopped = onStopped;
      this.tag = tag;
   }

   /** Tag 25: stops the tap, then reports. */
   @Override
   public void run() {
      tap.stop();
      onStopped.run();
   }
}
