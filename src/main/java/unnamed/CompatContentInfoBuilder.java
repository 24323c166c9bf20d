/*
 * Keeps the clip, source, link Uri and extras as plain fields for callers to read; the clip and
 * source are set directly, not through the interface.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Below API 31: the builder is its own payload. */
final class CompatContentInfoBuilder implements ContentInfoBuilder {
   ClipData clip;
   int source;
   Uri linkUri;
   Bundle extras;

   @Override
   public void setLinkUri(Uri linkUri) {
      this.linkUri = linkUri;
   }

   @Override
   public void setExtras(Bundle extras) {
      this.extras = extras;
   }

   @Override
   public Object build() {
      return this;
   }
}
