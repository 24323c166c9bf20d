/*
 * Ties a capture failure to the id of the request that failed.
 */
package unnamed;

final class CaptureErrorEvent {
   final int requestId;
   final CaptureException failure;

   CaptureErrorEvent(int requestId, CaptureException failure) {
      this.requestId = requestId;
      this.failure = failure;
   }
}
