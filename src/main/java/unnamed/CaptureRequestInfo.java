/*
 * One capture request: its id plus the image or the error it ends with.
 */
package unnamed;

final class CaptureRequestInfo {
   final int requestId;
   ImageFrame image;
   CaptureException error;

   CaptureRequestInfo(int requestId) {
      this.requestId = requestId;
   }
}
