/*
 * Holds two byte arrays together as one value, storing them as given.
 */
package bytes.grid;

final public class BytePair {

    final public byte[] first;
    final public byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
