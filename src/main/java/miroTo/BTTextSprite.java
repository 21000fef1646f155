/*
 * Puts a black text on a button sprite as its child, so the text moves with the button.
 */
package miroTo;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button with a text centred on it.
 */
public class BTTextSprite extends BTsprite {
    private final Text text;

    public BTTextSprite(float x, float y, TextureRegion region, VertexBufferObjectManager vbom, BaseScene bs, Text text) {
        super(x, y, region, vbom, bs);
        this.text = text;
        text.setColor(0, 0, 0);
        attachChild(text);
    }

    /**
     * Re-centres after each change, since the width follows the text: a 200-wide button with an
     * 80-wide text puts the text at x 60.
     */
    public void setText(String s) {
        text.setText(s);
        text.setPosition(getWidth() / 2 - text.getWidth() / 2, getHeight() / 2 - text.getHeight() / 2);
    }
}
