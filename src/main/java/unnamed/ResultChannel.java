package unnamed;

interface ResultChannel {
}
