/*
 * Attaches arriving images and errors to the current request; images need a current request set
 * beforehand, and errors carrying another request id are dropped.
 */
package unnamed;

final class CaptureNodeState {
   CaptureRequestInfo currentRequest;

   void onImageReceived(ImageFrame image) {
      currentRequest.image = image;
   }

   void onCaptureError(CaptureErrorEvent event) {
      if (currentRequest != null && currentRequest.requestId == event.requestId) {
         currentRequest.error = event.failure;
      }
   }
}
