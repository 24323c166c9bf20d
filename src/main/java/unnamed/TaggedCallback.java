/*
 * Countdown shared by several stop actions. Each run decrements the shared IntSlot, and only the
 * run that brings it to exactly zero sends the report. With 2 remaining, the second run reports.
 */
package unnamed;

final class TaggedCallback implements Runnable {
   private final int tag;
   private final IntSlot remaining;
   private final StopResultReporter reporter;

   TaggedCallback(int tag, IntSlot remaining, StopResultReporter reporter) {
      this.tag = tag;
      this.remaining = remaining;
      this.reporter = reporter;
   }

   /** Tag 16: one tap stopped; the last one reports. */
   @Override
   public void run() {
      if (--remaining.value == 0) {
         reporter.report();
      }
   }
}
