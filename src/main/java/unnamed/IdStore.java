/*
 * Holds the file that backs this store and returns it on request.
 */
package unnamed;

import java.io.File;

final class IdStore {
   private final File file;

   IdStore(File file) {
      this.file = file;
   }

   File backingFile() {
      return file;
   }
}
