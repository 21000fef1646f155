package miroTo;

/**
 * A pair of ints.
 */
public class Intint {
    public int x;
    public int y;

    public Intint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
