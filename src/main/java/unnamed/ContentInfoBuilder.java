/*
 * Common builder surface for content info, with a platform and a compat implementation.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

interface ContentInfoBuilder {
   void setLinkUri(Uri linkUri);
   void setExtras(Bundle extras);
   Object build();
}
