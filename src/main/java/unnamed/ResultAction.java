package unnamed;

interface ResultAction {
   Object invoke(Object value);
}
