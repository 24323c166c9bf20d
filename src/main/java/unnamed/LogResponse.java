/*
 * Reads a whole reply body and extracts nextRequestWaitMillis from it.
 */
package unnamed;

import java.io.*;
import java.util.stream.Collectors;

import org.json.*;

final class LogResponse {
   final long nextRequestWaitMillis;

   private LogResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   /** The wait comes as a number or a string; without it, an IOException. */
   static LogResponse parse(BufferedReader reader) throws IOException {
      // Lines are rejoined with \n, so the stream is read to its end before parsing.
      String body = reader.lines().collect(Collectors.joining("\n"));
      try {
         return new LogResponse(new JSONObject(body).getLong("nextRequestWaitMillis"));
      } catch (JSONException e) {
         throw new IOException("Response is missing nextRequestWaitMillis", e);
      }
   }
}
