package app.sign;

/**
 * A cell of GestureLockView: its centre and state (0 unselected, 1 or 2 selected).
 */
public class Point {
    public int x;
    public int y;
    public int state;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
