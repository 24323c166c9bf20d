package unnamed;

import android.os.*;

/**
 * Shared executor that posts each command to the Android main looper through a new Handler.
 */
final class TaskExecutorHolder {
   static final TaskExecutor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
}
