package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Wraps the platform's InputContentInfo that an IME commits. */
final class InputContentInfo {
   private final android.view.inputmethod.InputContentInfo info;

   InputContentInfo(android.view.inputmethod.InputContentInfo info) {
      this.info = info;
   }

   Uri getContentUri() {
      return info.getContentUri();
   }

   ClipDescription getDescription() {
      return info.getDescription();
   }

   Uri getLinkUri() {
      return info.getLinkUri();
   }

   void requestPermission() {
      info.requestPermission();
   }

   Object unwrap() {
      return info;
   }
}
