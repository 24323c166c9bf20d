/*
 * Wraps an ImageReader and returns its newest image as an ImageFrame, or null when none is queued.
 */
package unnamed;

import android.media.*;

final class ImageReaderSource {
   private final ImageReader reader;

   ImageReaderSource(ImageReader reader) {
      this.reader = reader;
   }

   ImageFrame acquireLatestImage() {
      Image image = reader.acquireLatestImage();
      return image == null ? null : new ImageFrame(image);
   }
}
