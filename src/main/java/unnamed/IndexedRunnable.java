/*
 * A runnable that clears the target host's throttled flag; it stores the tag, but run() ignores it
 * and always casts the target.
 */
package unnamed;

final class IndexedRunnable implements Runnable {
   private final Object target;
   private final int tag;

   IndexedRunnable(Object target, int tag) {
      this.target = target;
      this.tag = tag;
   }

   /** Tag 6: ends the throttle window. */
   @Override
   public void run() {
      ((BarcodeAnalysisHost) target).throttled = false;
   }
}
