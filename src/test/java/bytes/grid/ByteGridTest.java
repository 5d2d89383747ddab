/*
 * Checks that ByteGrid stores bytes by column and row and prints its rows.
 */
package bytes.grid;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ByteGridTest {
    @Test
    public void cellsKeepWhatIsSet() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(2, 1, 300);
        grid.setBool(0, 1, true);
        grid.setBool(1, 0, false);
        // 300 does not fit in a byte, so the cast keeps the low eight bits: 300 − 256 = 44.
        assertEquals((byte) 44, grid.get(2, 1));
        assertEquals(1, grid.get(0, 1));
        assertEquals(0, grid.get(1, 0));
        byte[] first = {1};
        assertSame(first, new BytePair(first, null).first);
    }

    @Test
    public void toStringDrawsRowsOfOnesZerosAndBlanks() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(0, 0, 1);
        grid.set(2, 1, 5);
        // Each cell prints as a space and then 1 for value 1, 0 for value 0 (unset cells
        // included), or a blank for other values such as 5, and each row ends with a newline.
        assertEquals(" 1 0 0\n 0 0  \n", grid.toString());
    }
}
