/*
 * A thin wrapper over the platform InputContentInfo that forwards the content Uri, description,
 * link Uri and permission requests; unwrap() returns the wrapped platform object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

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
