/*
 * A plain EditText subclass constructed from a context alone.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

final class EditorView extends EditText {
   EditorView(Context context) {
      super(context);
   }
}
