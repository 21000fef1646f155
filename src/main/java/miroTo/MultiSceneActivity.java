package miroTo;

import isy.hina.wdinner.mld.GameData;
import isy.hina.wdinner.mld.PlayerData;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * The activity that every scene belongs to: it holds the camera size, the shared game and player
 * data, and the loading scene that leads from one scene to the next.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
    public int CAMERA_WIDTH;
    public int CAMERA_HEIGHT;
    public BoundCamera camera;

    public GameData gd;
    public PlayerData pd;
    /** False until the loading scene has run gd.LoadData once. */
    public boolean baseDataLoaded;
    public LoadingScene loadscene;

    // Ad hooks; the scenes call them, and each game decides what they show.
    public abstract void backToInitial();
    public abstract void Ad_call();
    public abstract void Ad_stop();
    public abstract void intAd_call();
    public abstract void Wall_call();
    public abstract void ADmob_call();
    public abstract void ADmob_stop();

    /**
     * Nothing is loaded here: the loading scene loads the base data and each scene's own
     * contents when that scene opens.
     */
    @Override
    protected void onCreateResources() {
    }

    /**
     * Shows the loading scene, which loads next and then shows it. rebuildFont also builds the
     * font texture again after next's contents are loaded, for a scene that prepares letters.
     */
    public void CallLoadingScene(BaseScene next, boolean rebuildFont) {
        loadscene.setLoadingProcess(next, rebuildFont);
    }

    public void GameFinish() {
        finish();
    }
}
