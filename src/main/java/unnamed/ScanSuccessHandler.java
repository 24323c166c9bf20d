/*
 * Turns a successful barcode scan into the host's barcode callback: the raw value of each detected
 * Barcode goes, in the scanner's order, into a new list of strings.
 */
package unnamed;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

final class ScanSuccessHandler {
   private final BarcodeAnalysisHost host;

   ScanSuccessHandler(BarcodeAnalysisHost host, AnalysisFrame frame, InputImage inputImage, AtomicBoolean frameClosed,
         MutableSlot bitmapSlot) {
      this.host = host;
   }

   void invoke(Object barcodes) {
      List<String> values = new ArrayList<>();
      // The argument must be a List of ML Kit Barcode objects. An empty list still invokes the
      // callback with an empty list, and a barcode without a raw value adds null.
      for (Object barcode : (List<?>) barcodes) {
         values.add(((Barcode) barcode).getRawValue());
      }
      host.barcodeCallback.invoke(values);
   }
}
