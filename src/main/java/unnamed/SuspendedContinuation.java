/*
 * Takes the single value a suspended computation resumes with.
 */
package unnamed;

interface SuspendedContinuation {
   void resume(Object value);
}
