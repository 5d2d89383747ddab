/*
 * Stores a width-by-height grid of bytes and renders it as text, where each cell becomes " 1", "
 * 0", or two spaces for any other value.
 */
package bytes.grid;

final public class ByteGrid {

    public final byte[][] cells;

    public final int width;
    public final int height;

    public ByteGrid(int width, int height) {
        // Rows come first, so accessors take (x, y) but index [y][x]. Out-of-range coordinates
        // throw ArrayIndexOutOfBoundsException.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, so 257 is stored as 1.
        cells[y][x] = (byte)value;
    }

    public void setBool(int x, int y, boolean value) {
        cells[y][x] = value ? (byte)1 : (byte)0;
    }

    public String toString() {
        // Presized for two characters per cell.
        StringBuilder buf = new StringBuilder(1+width*2*height + 1);
        byte[] row;

        for (int y = 0; y < height; y++) {
            row = cells[y];
            for (int x = 0; x < width; x++) {
                switch(row[x]) {
                    case 1:
                        buf.append(" 1");
                        break;
                    case 0:
                        buf.append(" 0");
                        break;
                    default:
                        buf.append("  ");
                }
            }
            buf.append('\n');
        }
        return buf.toString();
    }
}
