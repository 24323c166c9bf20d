/*
 * Turns a media image and its rotation into an input image object.
 */
package unnamed;

import android.media.Image;

interface ImageConverter {
   Object toInputImage(Image image, int rotationDegrees);
}
