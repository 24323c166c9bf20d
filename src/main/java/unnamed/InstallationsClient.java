/*
 * Implements the marker and keeps an IdStore over the given file.
 */
package unnamed;

import java.io.File;

final class InstallationsClient implements InstallationsApi {
   final IdStore idStore;

   InstallationsClient(File idFile) {
      this.idStore = new IdStore(idFile);
   }
}
