/*
 * Pairs a camera image with its rotation info; closing the frame closes the wrapped image.
 */
package unnamed;

final class AnalysisFrame {
   final ImageFrame imageSource;
   final FrameInfo imageInfo;

   AnalysisFrame(ImageFrame imageSource, FrameInfo imageInfo) {
      this.imageSource = imageSource;
      this.imageInfo = imageInfo;
   }

   void close() {
      imageSource.close();
   }
}
