package unnamed;

import java.util.List;

/** The log requests sent in one upload. */
final class LogBatch {
   final List<Object> logRequests;

   LogBatch(List<Object> logRequests) {
      this.logRequests = logRequests;
   }
}
