package unnamed;

/**
 * A task backed by a ListenableResult: setResult or setException settles it once, and listeners
 * fire after that through the given executor. Success listeners run directly on whichever thread
 * completes the task or registers the listener.
 */
public final class PendingTaskImpl implements PendingTask {
   private final ListenableResult state = new ListenableResult();

   public void setResult(Object result) {
      state.complete(result, null);
   }

   public void setException(Exception exception) {
      state.complete(null, exception);
   }

   @Override
   public boolean isSuccessful() {
      // Before the task settles this is false, so a pending task reads as unsuccessful and
      // getResult gives null.
      return state.done && state.failure == null;
   }

   @Override
   public Exception getException() {
      return (Exception) state.failure;
   }

   @Override
   public Object getResult() {
      return state.value;
   }

   @Override
   public PendingTaskImpl addOnSuccessListener(SuccessListener listener) {
      state.addListener(() -> {
         if (isSuccessful()) {
            listener.accept(getResult());
         }
      }, DirectExecutors.directExecutor());
      return this;
   }

   PendingTaskImpl addOnFailureListener(TaskExecutor executor, FailureListener listener) {
      state.addListener(() -> {
         // Runs only for a settled task that failed; successful tasks skip this listener.
         if (!isSuccessful()) {
            listener.onFailure(getException());
         }
      }, executor);
      return this;
   }

   PendingTaskImpl addOnCompleteListener(TaskExecutor executor, CompleteListener listener) {
      state.addListener(() -> listener.onComplete(this), executor);
      return this;
   }
}
