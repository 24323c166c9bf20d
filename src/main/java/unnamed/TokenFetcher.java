package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs the token request synchronously on the calling thread and wraps the outcome in a
 * PendingTask. The returned value becomes the result, and any thrown Exception becomes the task's
 * failure.
 */
final class TokenFetcher {
   final InstallationsApi installations;
   private final Callable<Object> request;

   TokenFetcher(InstallationsApi installations, Callable<Object> request) {
      this.installations = installations;
      this.request = request;
   }

   PendingTask requestToken() {
      PendingTaskImpl task = new PendingTaskImpl();
      try {
         task.setResult(request.call());
      } catch (Exception e) {
         task.setException(e);
      }
      return task;
   }
}
