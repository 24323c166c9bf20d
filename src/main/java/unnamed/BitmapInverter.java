/*
 * Inverts a bitmap's colours by reading all pixels into an array and building a new ARGB_8888
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapInverter {
   /** A new bitmap with each colour inverted; alpha stays. */
   static Bitmap invert(Bitmap source) {
      int width = source.getWidth();
      int height = source.getHeight();
      int[] pixels = new int[width * height];
      source.getPixels(pixels, 0, width, 0, 0, width, height);
      for (int i = 0; i < pixels.length; i++) {
         // XOR with 0x00FFFFFF flips only the RGB bytes, so 0xFF102030 becomes 0xFFEFDFCF.
         pixels[i] ^= 0x00FFFFFF;
      }
      return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
   }
}
