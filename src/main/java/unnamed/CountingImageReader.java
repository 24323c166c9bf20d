/*
 * Passes each latest image to the consumer and decrements imageCount under the lock for every
 * image; when no image is available, nothing changes.
 */
package unnamed;

final class CountingImageReader {
   final Object lock = new Object();
   int imageCount;
   private final ValueCallback consumer;

   CountingImageReader(ValueCallback consumer) {
      this.consumer = consumer;
   }

   void handleImage(ImageReaderSource reader) {
      ImageFrame image = reader.acquireLatestImage();
      if (image == null) {
         return;
      }
      synchronized (lock) {
         imageCount--;
      }
      consumer.invoke(image);
   }
}
