package unnamed;

import android.media.Image;
import android.media.ImageReader;

final class ImageReaderSource {
   private final ImageReader reader;

   ImageReaderSource(ImageReader reader) {
      this.reader = reader;
   }

   /** Null when no image is waiting. */
   ImageFrame acquireLatestImage() {
      Image image = reader.acquireLatestImage();
      return image == null ? null : new ImageFrame(image);
   }
}
