/*
 * Called when a reader has an image ready to acquire.
 */
package unnamed;

interface ImageAvailableListener {
   void onImageAvailable(ImageReaderSource reader);
}
