/*
 * Completion listener for a barcode scan task. However the task ended, it passes the shared closed
 * flag, the bitmap slot and the frame to BarcodeAnalysisHost.releaseFrame. It ignores the task's
 * result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

final class ScanCompleteHandler implements CompleteListener {
   private final AtomicBoolean frameClosed;
   private final MutableSlot bitmapSlot;
   private final AnalysisFrame frame;
   private final int tag;

   ScanCompleteHandler(AtomicBoolean frameClosed, MutableSlot bitmapSlot, AnalysisFrame frame, int tag) {
      this.frameClosed = frameClosed;
      this.bitmapSlot = bitmapSlot;
      this.frame = frame;
      this.tag = tag;
   }

   @Override
   public void onComplete(PendingTask task) {
      BarcodeAnalysisHost.releaseFrame(frameClosed, bitmapSlot, frame);
   }
}
