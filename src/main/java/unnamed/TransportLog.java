package unnamed;

import android.util.Log;

/**
 * Logging helpers that prefix the name with "TRuntime." to form the tag, and write only when
 * Log.isLoggable allows that level.
 */
final class TransportLog {
   static String tag(String name) {
      return "TRuntime." + name;
   }

   static void error(String name, String message, Throwable error) {
      String tag = tag(name);
      if (Log.isLoggable(tag, Log.ERROR)) {
         Log.e(tag, message, error);
      }
   }

   static void debug(String name, String format, Object arg) {
      String tag = tag(name);
      if (Log.isLoggable(tag, Log.DEBUG)) {
         // Formatting happens after the check, so a disabled tag costs no String.format call.
         Log.d(tag, String.format(format, arg));
      }
   }
}
