package unnamed;

import android.util.Log;

final class CameraLog {
   static void debug(String tag, String message) {
      if (Log.isLoggable(tag, Log.DEBUG)) {
         Log.d(tag, message);
      }
   }
}
