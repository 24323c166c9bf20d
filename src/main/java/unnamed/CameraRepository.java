/*
 * Keeps cameras by id in insertion order, the cameras being released, the deinit future with its
 * completer, and a lock object.
 */
package unnamed;

import java.util.*;

final class CameraRepository {
   final Object lock = new Object();
   final Map<String, ReleasableCamera> cameras = new LinkedHashMap<>();
   final Set<ReleasableCamera> releasingCameras = new HashSet<>();
   ListenableResult deinitFuture;
   FutureCompleter deinitCompleter;
}
