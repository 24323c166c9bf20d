package unnamed;

/**
 * Builds the reply to a stop request and sends it as a success: a map with ok true, the recorded
 * seconds, and peer, which is true only when a remote tap was given.
 */
final class StopResultReporter {
   private final MethodResult result;
   private final int seconds;
   private final AudioTap remoteTap;

   StopResultReporter(MethodResult result, int seconds, AudioTap remoteTap) {
      this.result = result;
      this.seconds = seconds;
      this.remoteTap = remoteTap;
   }

   void report() {
      result.success(MapUtils.mapOf(new KeyValuePair("ok", true), new KeyValuePair("seconds", seconds),
            new KeyValuePair("peer", remoteTap != null)));
   }
}
