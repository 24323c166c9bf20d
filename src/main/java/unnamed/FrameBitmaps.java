/*
 * Converts a YUV camera frame to an ARGB bitmap pixel by pixel, sampling a full-size luma plane
 * and half-size chroma planes through each plane's row and pixel strides.
 */
package unnamed;

import android.graphics.*;
import android.media.Image;

final class FrameBitmaps {
   /** The YUV_420_888 image as an ARGB bitmap (BT.601). */
   static Bitmap toBitmap(AnalysisFrame frame) {
      Image image = frame.imageSource.getImage();
      Image.Plane[] planes = image.getPlanes();
      int width = image.getWidth();
      int height = image.getHeight();
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            float luma = sample(planes[0], x, y);
            // Chroma is subsampled 2×2, so pixel (5, 3) reads U and V at (2, 1); subtracting 128
            // centres both on zero.
            float u = sample(planes[1], x / 2, y / 2) - 128;
            float v = sample(planes[2], x / 2, y / 2) - 128;
            pixels[y * width + x] = Color.rgb(clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v),
                  clamp(luma + 1.772f * u));
         }
      }
      return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
   }

   private static int sample(Image.Plane plane, int x, int y) {
      // The & 0xFF reads the byte as unsigned, so 0xF0 gives 240, not -16.
      return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xFF;
   }

   private static int clamp(float value) {
      // Rounds, then limits to 0..255; for example 260.4 becomes 255 and -3.2 becomes 0.
      return Math.max(0, Math.min(255, Math.round(value)));
   }
}
