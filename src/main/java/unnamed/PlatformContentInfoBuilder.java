/*
 * Forwards calls to the platform ContentInfo.Builder made from the clip and source, and build()
 * returns the platform ContentInfo; that class needs API 31, and the compat builder covers older
 * levels.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

final class PlatformContentInfoBuilder implements ContentInfoBuilder {
   private final ContentInfo.Builder builder;

   PlatformContentInfoBuilder(ClipData clip, int source) {
      builder = new ContentInfo.Builder(clip, source);
   }

   @Override
   public void setLinkUri(Uri linkUri) {
      builder.setLinkUri(linkUri);
   }

   @Override
   public void setExtras(Bundle extras) {
      builder.setExtras(extras);
   }

   @Override
   public Object build() {
      return builder.build();
   }
}
