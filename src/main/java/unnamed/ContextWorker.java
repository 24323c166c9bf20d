/*
 * Carries a context for background tasks and scans the clipboard for images.
 */
package unnamed;

import android.content.*;
import android.net.Uri;

final class ContextWorker {
   final Context context;
   private final int tag;

   ContextWorker(Context context, int tag) {
      this.context = context;
      this.tag = tag;
   }

   /**
    * Returns the first item Uri when the clip declares an image MIME type; a missing clip, a
    * non-image clip or items without Uris give null.
    */
   static Uri findClipboardImage(ClipboardManager clipboard) {
      ClipData clip = clipboard.getPrimaryClip();
      if (clip == null || !clip.getDescription().hasMimeType("image/*")) {
         return null;
      }
      for (int i = 0; i < clip.getItemCount(); i++) {
         Uri uri = clip.getItemAt(i).getUri();
         if (uri != null) {
            return uri;
         }
      }
      return null;
   }
}
