/*
 * Holds a requested resolution and, once provideSurface has run, the action that invalidate runs:
 * post the consumer's accept with the surface to the given executor. provideSurface must come
 * first, and only its latest arguments are kept.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

final class SurfaceRequestInfo {
   final Size resolution;
   private Runnable onInvalidated;

   SurfaceRequestInfo(Size resolution) {
      this.resolution = resolution;
   }

   void provideSurface(Surface surface, Executor executor, SurfaceResultConsumer consumer) {
      onInvalidated = () -> executor.execute(() -> consumer.accept(surface));
   }

   /** The surface is no longer used: its consumer gets it on its executor. */
   void invalidate() {
      onInvalidated.run();
   }
}
