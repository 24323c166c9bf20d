/*
 * Holds the scanner, detection settings, image converter and callbacks used for barcode analysis
 * of camera frames. The throttled flag is volatile, so a write made by IndexedRunnable is seen by
 * other threads.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

final class BarcodeAnalysisHost {
   final BarcodeScanner scanner;
   final DetectionSpeed detectionSpeed;
   final long detectionTimeout;
   final boolean invertImage;
   final ErrorCallback errorCallback;
   final ResultCallback barcodeCallback;
   ImageConverter imageConverter = InputImage::fromMediaImage;
   volatile boolean throttled;

   BarcodeAnalysisHost(BarcodeScanner scanner, DetectionSpeed detectionSpeed, long detectionTimeout,
         boolean invertImage, ErrorCallback errorCallback, ResultCallback barcodeCallback) {
      this.scanner = scanner;
      this.detectionSpeed = detectionSpeed;
      this.detectionTimeout = detectionTimeout;
      this.invertImage = invertImage;
      this.errorCallback = errorCallback;
      this.barcodeCallback = barcodeCallback;
   }

   /**
    * Frees a frame, and the bitmap in the slot if any, at most once: only the caller that wins the
    * compare-and-set closes the frame and recycles the bitmap.
    */
   static void releaseFrame(AtomicBoolean closed, MutableSlot bitmapSlot, AnalysisFrame frame) {
      if (closed.compareAndSet(false, true)) {
         frame.close();
         if (bitmapSlot.value != null) {
            ((Bitmap) bitmapSlot.value).recycle();
         }
      }
   }
}
