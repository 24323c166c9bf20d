/*
 * Releases the Surface it was built with whenever accept is called; the result argument is never
 * read.
 */
package unnamed;

import android.view.Surface;

final class SurfaceResultConsumer {
   private final Surface surface;
   private final int tag;

   SurfaceResultConsumer(Surface surface, int tag) {
      this.surface = surface;
      this.tag = tag;
   }

   /** Tag 1: releases the surface. */
   void accept(Object result) {
      surface.release();
   }
}
