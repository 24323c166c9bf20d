/*
 * MethodResult recorder in which every reply adds one entry to got: an error as a list of code,
 * message and details.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;
import android.os.*;
import java.util.*;
import java.util.function.*;

/** Records what a method channel replies. */
class Replies implements MethodResult {
   final List<Object> got = new ArrayList<>();

   public void success(Object result) {
      got.add(result);
   }

   public void error(String code, String message, Object details) {
      got.add(Arrays.asList(code, message, details));
   }

   public void notImplemented() {
      got.add("notImplemented");
   }

   /** Runs the main looper until reply n (from 1) has come. */
   Object await(int n) throws InterruptedException {
      until(() -> got.size() >= n);
      // If reply n never arrived, get throws IndexOutOfBoundsException instead of waiting forever.
      return got.get(n - 1);
   }

   static void until(BooleanSupplier done) throws InterruptedException {
      // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
      // all, then it returns quietly even if done is still false.
      for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
   }
}
