package miroTo;

import org.andengine.entity.shape.RectangularShape;

/**
 * Hit checks against the scene's last touch.
 */
public class Col {
    /** True when the scene's pos lies on the shape. */
    public static boolean hitcheck(BaseScene bs, RectangularShape s) {
        return hitcheck(bs, s, 0, 0);
    }

    /** The same for a shape whose parent lies at ox, oy. */
    public static boolean hitcheck(BaseScene bs, RectangularShape s, float ox, float oy) {
        float x = ox + s.getX();
        float y = oy + s.getY();
        return bs.pos.x >= x && bs.pos.x <= x + s.getWidth()
                && bs.pos.y >= y && bs.pos.y <= y + s.getHeight();
    }
}
