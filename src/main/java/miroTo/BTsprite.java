package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite button of a scene. A touch on it makes it the scene's lastbt and shows it pressed;
 * the release counts when it is still on it. The forms that take a parent are for a button
 * attached to that parent, whose position is then added to the button's.
 */
public class BTsprite extends Sprite {
    /** Brightness of a pressed button, and of one bound dark. */
    private static final float PRESSED = 0.7f, DARK = 0.4f;

    private final BaseScene bs;
    private float bindColor = 1.0f;

    public BTsprite(float x, float y, TextureRegion region, VertexBufferObjectManager vbom, BaseScene bs) {
        super(x, y, region, vbom);
        this.bs = bs;
    }

    public void checkTouch() {
        checkTouch(0, 0);
    }

    public void checkTouch(IEntity parent) {
        checkTouch(parent.getX(), parent.getY());
    }

    public boolean checkRelease() {
        return checkRelease(0, 0);
    }

    public boolean checkRelease(IEntity parent) {
        return checkRelease(parent.getX(), parent.getY());
    }

    private void checkTouch(float ox, float oy) {
        if (isVisible() && Col.hitcheck(bs, this, ox, oy)) {
            bs.lastbt = this;
            setBright(bindColor * PRESSED);
        }
    }

    private boolean checkRelease(float ox, float oy) {
        setBright(bindColor);
        return bs.lastbt == this && Col.hitcheck(bs, this, ox, oy);
    }

    /** Dims the button until setBindColor_Reset. */
    public void setBindColor_Dark() {
        bindColor = DARK;
        setBright(bindColor);
    }

    public void setBindColor_Reset() {
        bindColor = 1.0f;
        setBright(bindColor);
    }

    private void setBright(float b) {
        setColor(b, b, b);
    }
}
