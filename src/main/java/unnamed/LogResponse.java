package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

final class LogResponse {
   final long nextRequestWaitMillis;

   private LogResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   /** The wait may come as a number or a string; a body without it is an IOException. */
   static LogResponse parse(BufferedReader reader) throws IOException {
      String body = reader.lines().collect(Collectors.joining("\n"));
      try {
         return new LogResponse(new JSONObject(body).getLong("nextRequestWaitMillis"));
      } catch (JSONException e) {
         throw new IOException("Response is missing nextRequestWaitMillis", e);
      }
   }
}
