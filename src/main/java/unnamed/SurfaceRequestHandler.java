package unnamed;

/**
 * Single method that takes a SurfaceRequestInfo carrying the requested resolution.
 */
interface SurfaceRequestHandler {
   void provideSurface(SurfaceRequestInfo request);
}
