/*
 * An immutable holder for one camera frame's rotation in degrees.
 */
package unnamed;

final class FrameInfo {
   private final int rotationDegrees;

   FrameInfo(int rotationDegrees) {
      this.rotationDegrees = rotationDegrees;
   }

   int getRotationDegrees() {
      return rotationDegrees;
   }
}
