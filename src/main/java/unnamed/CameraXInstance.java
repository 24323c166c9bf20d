/*
 * Bundles a shutdown hook, a camera executor, a fresh camera repository and a rotation monitor.
 * The monitor is built lazily, on first access to rotationProvider, so its orientation listener
 * does not exist until something needs it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import kotlin.*;

final class CameraXInstance {
   final ShutdownHook lifecycleHook;
   final Lazy<RotationMonitor> rotationProvider;
   final CameraRepository cameraRepository = new CameraRepository();
   final Executor cameraExecutor;

   CameraXInstance(Context context, ShutdownHook lifecycleHook, Executor cameraExecutor) {
      this.lifecycleHook = lifecycleHook;
      this.rotationProvider = LazyKt.lazy(() -> new RotationMonitor(context));
      this.cameraExecutor = cameraExecutor;
   }
}
