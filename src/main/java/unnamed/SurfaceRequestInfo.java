package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/** A request for a surface of the given size. */
final class SurfaceRequestInfo {
   final Size resolution;
   private Surface surface;
   private Executor executor;
   private SurfaceResultConsumer consumer;

   SurfaceRequestInfo(Size resolution) {
      this.resolution = resolution;
   }

   synchronized void provideSurface(Surface surface, Executor executor, SurfaceResultConsumer consumer) {
      this.surface = surface;
      this.executor = executor;
      this.consumer = consumer;
   }

   /** The surface is no longer used: its consumer gets it back on its executor. */
   synchronized void invalidate() {
      if (consumer != null) {
         SurfaceResultConsumer done = consumer;
         Surface used = surface;
         executor.execute(() -> done.accept(used));
         consumer = null;
      }
   }
}
