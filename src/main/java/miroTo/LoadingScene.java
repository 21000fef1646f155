package miroTo;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * Shown between two scenes. On the update after it is shown it loads the base data once, then
 * the next scene's contents, prepares that scene and hands it to the engine.
 */
public class LoadingScene extends BaseScene {
    private BaseScene next;
    private boolean rebuildFont;

    public LoadingScene(MultiSceneActivity ma) {
        super(ma);
        setBackground(new Background(1.0f, 1.0f, 1.0f));
    }

    public void setLoadingProcess(BaseScene next, boolean rebuildFont) {
        this.next = next;
        this.rebuildFont = rebuildFont;
        getma().getEngine().setScene(this);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (next != null) {
            BaseScene scene = next;
            next = null;
            if (!getma().baseDataLoaded) {
                // GameData was made by the activity, so the scenes share this font and sounds.
                gd.LoadData(getma());
                getma().baseDataLoaded = true;
            }
            scene.LoadContents();
            if (rebuildFont) gd.font_22.load();
            scene.prepare();
            getma().getEngine().setScene(scene);
        }
        batchDetLoop();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void plusLoadContents() {
    }

    @Override
    public void plusEndSceneRelease() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getma().GameFinish();
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
        return false;
    }
}
