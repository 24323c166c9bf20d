/*
 * Holds call-audio state: the context, a main-thread handler, the local and remote taps, and the
 * volatile capturing flag that each tap reads before every batch. configure() turns capture on
 * unless "capturing" is explicitly false, so a missing key counts as true.
 */
package unnamed;

import android.content.Context;
import android.os.*;

import java.util.*;

final class CallAudioChannel {
   final Context context;
   final Handler handler = new Handler(Looper.getMainLooper());
   AudioTap localTap;
   AudioTap remoteTap;
   volatile boolean capturing;
   long startedAt;

   CallAudioChannel(Context context) {
      this.context = context;
   }

   void configure(Map args, MethodResult result) {
      capturing = !Boolean.FALSE.equals(args.get("capturing"));
      result.success(Collections.singletonMap("ok", true));
   }
}
