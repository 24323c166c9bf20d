package unnamed;

import android.os.Handler;
import android.os.Looper;

final class TaskExecutorHolder {
   static final TaskExecutor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
}
