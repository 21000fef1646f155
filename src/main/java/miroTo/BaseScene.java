package miroTo;

import android.graphics.PointF;
import android.util.Log;
import android.view.KeyEvent;

import isy.hina.wdinner.mld.GameData;
import isy.hina.wdinner.mld.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * A scene of the game. The constructor queues its textures in arTR and arTTR, the loading scene
 * loads them through LoadContents and then calls prepare, and EndSceneRelease lets it all go
 * when the scene is left.
 */
public abstract class BaseScene extends Scene implements IOnSceneTouchListener {
    /** Every texture gets an atlas of this size; its region takes the PNG's own size. */
    private static final int ATLAS_SIZE = 2048;
    /** The most characters that a button's text holds. */
    private static final int BT_TEXT_LENGTH = 50;

    private final MultiSceneActivity ma;
    public GameData gd;
    public PlayerData pd;

    /** Textures to load, by name and by path under gfx/ without ".png". */
    public ArrayList<TextureCode> arTR = new ArrayList<TextureCode>();
    /** Tiled textures to load. */
    public ArrayList<DefineAnimatedSpriteBase> arTTR = new ArrayList<DefineAnimatedSpriteBase>();
    /** Where the last touch was, in camera coordinates. */
    public PointF pos = new PointF();
    /** The button held down, until the touch is released. */
    public BTsprite lastbt;
    public Random ra = new Random();
    public Music[] bgm;

    private final HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
    private final ArrayList<ITexture> textures = new ArrayList<ITexture>();
    private final ArrayList<Music> pausedMusic = new ArrayList<Music>();
    private final ArrayList<IEntity> detList = new ArrayList<IEntity>();

    public BaseScene(MultiSceneActivity ma) {
        this.ma = ma;
        gd = ma.gd;
        pd = ma.pd;
        setOnSceneTouchListener(this);
    }

    public MultiSceneActivity getma() {
        return ma;
    }

    /** Lays the scene out once its contents are loaded. */
    public abstract void prepare();

    /** Loads what the scene needs beyond its queued textures; runs before they load. */
    public abstract void plusLoadContents();

    /** Lets go of what plusLoadContents loaded. */
    public abstract void plusEndSceneRelease();

    public abstract boolean dispatchKeyEvent(KeyEvent e);

    /** Runs plusLoadContents, then loads every queued texture from gfx/ under its name. */
    public void LoadContents() {
        plusLoadContents();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        for (TextureCode tc : arTR) {
            BitmapTextureAtlas atlas = newAtlas();
            regions.put(tc.name, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    atlas, ma, tc.code + ".png", 0, 0));
        }
        for (DefineAnimatedSpriteBase das : arTTR) {
            BitmapTextureAtlas atlas = newAtlas();
            regions.put(das.mytc.name, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                    atlas, ma, das.mytc.code + ".png", 0, 0, das.tile.x, das.tile.y));
        }
    }

    private BitmapTextureAtlas newAtlas() {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(ma.getTextureManager(), ATLAS_SIZE, ATLAS_SIZE, TextureOptions.BILINEAR);
        atlas.load();
        textures.add(atlas);
        return atlas;
    }

    /**
     * Leaves the scene: plusEndSceneRelease, then its music stops, its textures unload and all
     * that it shows is queued for batchDetLoop to detach, since this runs during an update.
     */
    public void EndSceneRelease() {
        plusEndSceneRelease();
        if (bgm != null) {
            for (Music m : bgm) {
                if (m != null) m.stop();
            }
        }
        for (ITexture t : textures) {
            t.unload();
        }
        for (int i = 0; i < getChildCount(); i++) {
            detList.add(getChildByIndex(i));
        }
    }

    /** Detaches what was queued during the update; every scene calls it after its update. */
    public void batchDetLoop() {
        for (IEntity e : detList) {
            e.detachSelf();
        }
        detList.clear();
    }

    public Sprite getSprite(String name) {
        return new Sprite(0, 0, regions.get(name), ma.getVertexBufferObjectManager());
    }

    public AnimatedSprite getAnimatedSprite(String name) {
        return new AnimatedSprite(0, 0, (TiledTextureRegion) regions.get(name), ma.getVertexBufferObjectManager());
    }

    public BTsprite getBTsprite(String name) {
        return new BTsprite(0, 0, regions.get(name), ma.getVertexBufferObjectManager(), this);
    }

    /** A button with a centred text; flipped mirrors the button's picture. */
    public BTTextSprite getBTTextSprite_C(String name, Font font, boolean flipped) {
        BTTextSprite bt = new BTTextSprite(0, 0, regions.get(name), ma.getVertexBufferObjectManager(), this,
                getTEXT_C(font, BT_TEXT_LENGTH));
        bt.setFlippedHorizontal(flipped);
        return bt;
    }

    /** An empty text of up to length characters, its lines centred. */
    public Text getTEXT_C(Font font, int length) {
        return new Text(0, 0, font, "", length, new TextOptions(HorizontalAlign.CENTER), ma.getVertexBufferObjectManager());
    }

    /** An empty text of up to length characters, its lines left-aligned. */
    public Text getTEXT_L(Font font, int length) {
        return new Text(0, 0, font, "", length, new TextOptions(HorizontalAlign.LEFT), ma.getVertexBufferObjectManager());
    }

    /** A rectangle of the colour covers the scene, fading in over seconds; then listener runs. */
    public void setFadeOut(float seconds, Color color, IEntityModifier.IEntityModifierListener listener) {
        Rectangle rect = new Rectangle(0, 0, ma.CAMERA_WIDTH, ma.CAMERA_HEIGHT, ma.getVertexBufferObjectManager());
        rect.setColor(color);
        rect.setAlpha(0);
        rect.registerEntityModifier(new AlphaModifier(seconds, 0, 1, listener));
        attachChild(rect);
    }

    public void print(String s) {
        Log.d("ae", s);
    }

    /** Pauses the scene's playing music, for restartMusic. */
    public void pauseMusic() {
        if (bgm == null) return;
        for (Music m : bgm) {
            if (m != null && m.isPlaying()) {
                m.pause();
                pausedMusic.add(m);
            }
        }
    }

    /** Restarts the music that pauseMusic paused. */
    public void restartMusic() {
        for (Music m : pausedMusic) {
            m.resume();
        }
        pausedMusic.clear();
    }
}
