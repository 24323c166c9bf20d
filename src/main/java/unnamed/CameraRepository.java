package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The cameras by id, and those still releasing during a shutdown. */
final class CameraRepository {
   final Object lock = new Object();
   final Map<String, ReleasableCamera> cameras = new LinkedHashMap<>();
   final Set<ReleasableCamera> releasingCameras = new HashSet<>();
   ListenableResult deinitFuture;
   FutureCompleter deinitCompleter;
}
