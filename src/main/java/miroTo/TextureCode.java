package miroTo;

/**
 * A texture to load: the name that scenes ask for it by, and its path under gfx/ without ".png".
 */
public class TextureCode {
    public String name;
    public String code;

    public TextureCode(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
