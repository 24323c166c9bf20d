package unnamed;

/** A capture request and its outcome: an image or an error. */
final class CaptureRequestInfo {
   final int requestId;
   ImageFrame image;
   CaptureException error;

   CaptureRequestInfo(int requestId) {
      this.requestId = requestId;
   }
}
