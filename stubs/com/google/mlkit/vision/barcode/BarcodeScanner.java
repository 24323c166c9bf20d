// Stand-in for ML Kit's barcode scanner: ZXing decodes the bitmap or the image's Y plane.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.*;

import unnamed.*;

public final class BarcodeScanner {
   private volatile boolean closed;

   public PendingTask process(InputImage image) {
      PendingTaskImpl task = new PendingTaskImpl();
      if (closed) {
         task.setException(new IllegalStateException("The scanner is closed"));
         return task;
      }
      List<Barcode> barcodes = new ArrayList<>();
      try {
         // Decodes at most one barcode per image, while ML Kit's scanner can return several from
         // one frame.
         barcodes.add(new Barcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))))
               .getText()));
      } catch (NotFoundException e) {
         // No barcode in this image.
      }
      task.setResult(barcodes);
      return task;
   }

   private static LuminanceSource luminance(InputImage image) {
      Bitmap bitmap = image.bitmap;
      if (bitmap != null) {
         int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
         bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
         return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
      }
      Image media = image.mediaImage;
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
