package unnamed;

import android.content.Context;
import android.widget.EditText;

/** The editable view that receives committed content. */
final class EditorView extends EditText {
   EditorView(Context context) {
      super(context);
   }
}
