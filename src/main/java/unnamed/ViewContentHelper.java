/*
 * Sends content to an EditorView according to the API level. The payload must match the level: a
 * platform ContentInfo on 31 and above, and a CompatContentInfoBuilder below, or the cast throws.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.view.ContentInfo;

final class ViewContentHelper {
   static Object performReceiveContent(EditorView view, Object payload) {
      if (Build.VERSION.SDK_INT >= 31) {
         return view.performReceiveContent((ContentInfo) payload);
      }
      // Below 31 the default text insertion: each item as text at the cursor.
      ClipData clip = ((CompatContentInfoBuilder) payload).clip;
      for (int i = 0; i < clip.getItemCount(); i++) {
         // A selection start of -1, meaning no cursor, becomes 0. Every item is inserted at the
         // same offset, so with two items the second ends up before the first.
         view.getText().insert(Math.max(0, view.getSelectionStart()), clip.getItemAt(i).coerceToText(view.getContext()));
      }
      return null;
   }
}
