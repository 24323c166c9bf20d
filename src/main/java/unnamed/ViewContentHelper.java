package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.text.Editable;
import android.view.ContentInfo;

final class ViewContentHelper {
   /** Returns what the view did not consume, null when it took all. */
   static Object performReceiveContent(EditorView view, Object payload) {
      if (Build.VERSION.SDK_INT >= 31) {
         return view.performReceiveContent((ContentInfo) payload);
      }
      // Below 31 the default text insertion: each item as text, in place of the selection.
      ClipData clip = ((CompatContentInfoBuilder) payload).clip;
      Editable text = view.getText();
      for (int i = 0; i < clip.getItemCount(); i++) {
         int start = Math.max(0, Math.min(view.getSelectionStart(), view.getSelectionEnd()));
         int end = Math.max(0, Math.max(view.getSelectionStart(), view.getSelectionEnd()));
         text.replace(start, end, clip.getItemAt(i).coerceToText(view.getContext()));
      }
      return null;
   }
}
