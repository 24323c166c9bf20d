/*
 * Keeps the last device orientation snapped to 0, 90, 180 or 270, updated under the lock by an
 * orientation listener; the listener reports nothing until enable() is called on it.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.*;

/** The device rotation in degrees, -1 when unknown. */
final class RotationMonitor {
   final Object lock = new Object();
   final OrientationEventListener orientationListener;
   final List<Object> listeners = new ArrayList<>();
   int lastRotation = -1;

   RotationMonitor(Context context) {
      orientationListener = new OrientationEventListener(context) {
         @Override
         public void onOrientationChanged(int orientation) {
            synchronized (lock) {
               // Adding 45 rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350
               // gives 395 / 90 = 4, which % 4 turns into 0.
               lastRotation = orientation == ORIENTATION_UNKNOWN ? -1 : (orientation + 45) / 90 % 4 * 90;
            }
         }
      };
   }
}
