package miroTo;

/**
 * A tiled texture to load: its TextureCode, and its tiles as columns (x) by rows (y).
 */
public class DefineAnimatedSpriteBase {
    public TextureCode mytc;
    public Intint tile;

    public DefineAnimatedSpriteBase(String name, String code, Intint tile) {
        mytc = new TextureCode(name, code);
        this.tile = tile;
    }
}
