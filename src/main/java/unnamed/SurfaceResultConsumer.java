package unnamed;

import android.view.Surface;

final class SurfaceResultConsumer {
   private final Surface surface;
   private final int tag;

   SurfaceResultConsumer(Surface surface, int tag) {
      this.surface = surface;
      this.tag = tag;
   }

   /** Tag 1: the surface is no longer used, so it is released. */
   void accept(Object result) {
      surface.release();
   }
}
