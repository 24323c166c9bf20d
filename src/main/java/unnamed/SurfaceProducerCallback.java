/*
 * Flutter surface producer callback. On cleanup it invalidates the SurfaceRequestInfo, whose
 * stored action then hands the surface to its consumer, which releases it.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

final class SurfaceProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
   private final SurfaceRequestInfo request;
   private final int tag;

   SurfaceProducerCallback(SurfaceRequestInfo request, int tag) {
      this.request = request;
      this.tag = tag;
   }

   /** Tag 18: the surface is cleaned up. */
   @Override
   public void onSurfaceCleanup() {
      request.invalidate();
   }
}
