package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

/** The call-audio channel's state: the taps on the call's audio and whether they write. */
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

   /** Applies the options ("capturing", true unless false) and replies {"ok": true}. */
   void configure(Map args, MethodResult result) {
      capturing = !Boolean.FALSE.equals(args.get("capturing"));
      result.success(Collections.singletonMap("ok", true));
   }
}
