/*
 * Holds a read timeout and a JSON encoder setup: a LogBatch becomes {"logRequest": its requests},
 * null fields are skipped, and any type without an encoder throws EncodingFailure naming its
 * class.
 */
package unnamed;

import java.util.Collections;
import java.util.function.Function;

final class CctBackend {
   final int readTimeout;
   final ValueBox encoderHolder;

   CctBackend(int readTimeout) {
      this.readTimeout = readTimeout;
      Function<Object, Object> batchEncoder = batch -> Collections.singletonMap("logRequest", ((LogBatch) batch).logRequests);
      Function<Object, Object> fallback = value -> {
         throw new EncodingFailure("No encoder for " + value.getClass());
      };
      encoderHolder = new ValueBox(new JsonEncoderConfig(Collections.singletonMap(LogBatch.class, batchEncoder),
            Collections.emptyMap(), fallback, true));
   }
}
