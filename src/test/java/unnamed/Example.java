/*
 * Sends one clipboard query and then four audio calls with no arguments, waits until all five
 * replies have arrived, and prints the recorded list.
 */
package unnamed;

import android.content.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** Plays the Flutter engine: calls both channels and prints the replies. */
@RunWith(RobolectricTestRunner.class)
public class Example {
   @Test
   public void run() throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      Replies replies = new Replies();
      new CallbackDispatcher(new ContextWorker(context, 1), 0).onMethodCall(new MethodInvocation("hasImage", null), replies);
      CallbackDispatcher audio = new CallbackDispatcher(new CallAudioChannel(context), 22);
      for (String method : new String[] {"set", "start", "stop", "unknown"}) {
         audio.onMethodCall(new MethodInvocation(method, null), replies);
      }
      // Five replies: one for the clipboard query and four for the audio calls.
      replies.await(5);
      System.out.println(replies.got);
   }
}
