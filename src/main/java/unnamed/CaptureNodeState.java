package unnamed;

/** The capture node: images and errors go to the request in flight. */
final class CaptureNodeState {
   CaptureRequestInfo currentRequest;

   void onImageReceived(ImageFrame image) {
      if (currentRequest == null) {
         image.close();
         return;
      }
      currentRequest.image = image;
   }

   void onCaptureError(CaptureErrorEvent event) {
      if (currentRequest != null && currentRequest.requestId == event.requestId) {
         currentRequest.error = event.failure;
      }
   }
}
