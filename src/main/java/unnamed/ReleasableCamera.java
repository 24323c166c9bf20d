package unnamed;

interface ReleasableCamera {
   ListenableResult release();
}
