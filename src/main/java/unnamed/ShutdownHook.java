/*
 * Single callback taking no arguments and returning nothing, run at shutdown.
 */
package unnamed;

interface ShutdownHook {
   void onShutdown();
}
