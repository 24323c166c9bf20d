/*
 * A read-only view of a task's outcome, plus registration of success listeners.
 */
package unnamed;

public interface PendingTask {
   boolean isSuccessful();
   Exception getException();
   Object getResult();
   PendingTaskImpl addOnSuccessListener(SuccessListener listener);
}
