/*
 * Holds the list of log requests sent as one batch.
 */
package unnamed;

import java.util.List;

final class LogBatch {
   final List<Object> logRequests;

   LogBatch(List<Object> logRequests) {
      this.logRequests = logRequests;
   }
}
