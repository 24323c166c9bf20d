// Stand-in for ML Kit's barcode scanner: decodes with ZXing from the bitmap or the camera image's Y plane.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.PendingTask;
import unnamed.PendingTaskImpl;

public final class BarcodeScanner {
   private volatile boolean closed;

   /** Completes with the barcodes found, empty when none; fails once the scanner is closed. */
   public PendingTask process(InputImage image) {
      PendingTaskImpl task = new PendingTaskImpl();
      if (closed) {
         task.setException(new IllegalStateException("The scanner is closed"));
         return task;
      }
      List<Barcode> barcodes = new ArrayList<>();
      try {
         for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
               .decodeMultiple(new BinaryBitmap(new HybridBinarizer(luminance(image))))) {
            barcodes.add(new Barcode(result.getText()));
         }
      } catch (NotFoundException e) {
         // No barcode in this image.
      }
      task.setResult(barcodes);
      return task;
   }

   private static LuminanceSource luminance(InputImage image) {
      Bitmap bitmap = image.getBitmapInternal();
      if (bitmap != null) {
         int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
         bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
         return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
      }
      Image media = image.getMediaImage();
      Image.Plane luma = media.getPlanes()[0];
      ByteBuffer buffer = luma.getBuffer().duplicate();
      byte[] data = new byte[buffer.remaining()];
      buffer.get(data);
      return new PlanarYUVLuminanceSource(data, luma.getRowStride(), media.getHeight(), 0, 0, media.getWidth(),
            media.getHeight(), false);
   }

   public void close() {
      closed = true;
   }
}
