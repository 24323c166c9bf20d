package unnamed;

/**
 * Maps a finished PendingTask to a result of any type.
 */
interface TaskContinuation {
   Object then(PendingTask task);
}
