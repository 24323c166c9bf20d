package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

final class ContextWorker {
   final Context context;
   private final int tag;

   ContextWorker(Context context, int tag) {
      this.context = context;
      this.tag = tag;
   }

   /** The first item's URI when the primary clip is described as an image, else null. */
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
