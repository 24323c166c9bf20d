package unnamed;

import java.io.File;

/** Where the installation id is cached; deleting the file clears it. */
final class IdStore {
   private final File file;

   IdStore(File file) {
      this.file = file;
   }

   File backingFile() {
      return file;
   }
}
