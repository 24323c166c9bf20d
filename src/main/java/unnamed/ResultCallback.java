package unnamed;

interface ResultCallback {
   void invoke(Object value);
}
