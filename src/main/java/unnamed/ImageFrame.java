/*
 * Wraps a media image; close() releases it, and the image must not be used after that.
 */
package unnamed;

import android.media.Image;

final class ImageFrame {
   private final Image image;

   ImageFrame(Image image) {
      this.image = image;
   }

   Image getImage() {
      return image;
   }

   void close() {
      image.close();
   }
}
