/*
 * Failure listener for a barcode scan task. It first passes the frame state to
 * BarcodeAnalysisHost.releaseFrame, then reports the exception as text through the host's
 * errorCallback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

final class ScanFailureHandler implements FailureListener {
   private final BarcodeAnalysisHost host;
   private final AtomicBoolean frameClosed;
   private final MutableSlot bitmapSlot;
   private final AnalysisFrame frame;
   private final int tag;

   ScanFailureHandler(BarcodeAnalysisHost host, AtomicBoolean frameClosed, MutableSlot bitmapSlot, AnalysisFrame frame,
         int tag) {
      this.host = host;
      this.frameClosed = frameClosed;
      this.bitmapSlot = bitmapSlot;
      this.frame = frame;
      this.tag = tag;
   }

   @Override
   public void onFailure(Exception e) {
      BarcodeAnalysisHost.releaseFrame(frameClosed, bitmapSlot, frame);
      // An exception built without a message has a null localized message, so toString, which
      // always starts with the class name, is the fallback and the callback never gets null.
      String message = e.getLocalizedMessage();
      host.errorCallback.onError(message == null ? e.toString() : message);
   }
}
