/*
 * Starts the game on the engine with a fixed portrait 480 by 800 camera. onCreateScene sets asset
 * base paths, builds GameData and PlayerData, loads saved values into the player data, grants
 * starting items on the first run, and hands the loading scene either DinnerScene or TitleScene.
 * Back presses go to the current scene, pause and resume stop and restart its music, and the ad
 * hooks do nothing.
 */
package isy.hina.wdinner.mld;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.MultiSceneActivity;
import miroTo.SPUtil;
import miroTo.getMemoryInfo;

import android.os.Bundle;
import android.support.v4.app.a;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pujia.LifecycleHelper;

import jp.maru.mrd.IconLoader;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private IconLoader<Integer> myIconLoader;


	private LifecycleHelper lifecycleHelper;

	public EngineOptions onCreateEngineOptions() {
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument asks for full screen; the ratio policy keeps 480:800, and scenes
		// place sprites in these coordinates.
		EngineOptions eo = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		eo.getRenderOptions().setDithering(true);
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);
		return eo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate; its onPause, onResume and onDestroy are called from the
		// matching activity methods.
		lifecycleHelper= new LifecycleHelper(this, true, a.b1);
		super.onCreate(savedInstanceState);
		Log.d("ae", "onCreate!!");
		try {
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Scene onCreateScene() {
		Log.d("ae", "onCreateScene!!");
		// These base paths are static, so the se_ files that GameData.LoadData requests are looked
		// up under sfx/.
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("sfx/");

		gd = new GameData(this);
		pd = new PlayerData(this);
		SPUtil.getInstance(this).load_all(pd);
		baseDataLoaded = false;

		loadscene = new LoadingScene(this);


		Log.d("as","run");
		Log.d("as",getMemoryInfo.getMemoryInfo());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});




		// Runs once: items 0 and 1 start at 1, each is saved, and firstTime false is saved so
		// later launches skip this.
		if(pd.firstTime){
			pd.itemnum[0]=1;
			pd.itemnum[1]=1;
			SPUtil.getInstance(this).save_common(pd.itemnum[0],"itemnum_0");
			SPUtil.getInstance(this).save_common(pd.itemnum[1],"itemnum_1");
			pd.firstTime = false;
			SPUtil.getInstance(this).save_common(pd.firstTime,"firstTime");
			Log.d("ae","first");
		}
		// Only onGame and onDinner together resume at DinnerScene, after load_selEX restores the
		// selection into gd; every other case starts at TitleScene.
		if(pd.onGame){
			if(pd.onDinner){
				SPUtil.getInstance(this).load_selEX(gd);
				loadscene.setLoadingProcess(new DinnerScene(this),true);
			}else{
				loadscene.setLoadingProcess(new TitleScene(this),true);
			}
		}else{
			loadscene.setLoadingProcess(new TitleScene(this),true);
		}

		return loadscene;
	}
	public void setDebug(){
		// Sets every item count to 10 without saving.
		for(int i=0;i<pd.itemnum.length;i++) pd.itemnum[i]=10;

	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getAction() == KeyEvent.ACTION_DOWN){	
			switch(e.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed here (returns true) and forwarded to the current scene, which
				// decides whether to quit; the cast needs the scene to be a BaseScene.
				BaseScene b= (BaseScene) getEngine().getScene();
				if(b!=null)b.dispatchKeyEvent(e);
				return true;
			case KeyEvent.KEYCODE_MENU:
				break;
			}
		}
		return false;
	}
	@Override 
	public void onStart(){
		Log.d("ae", "onStart!!");
		super.onStart();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override public void onPause(){
		lifecycleHelper.onPause();

		super.onPause();

		// The current scene's music is paused after the engine's own pause.
		BaseScene b= (BaseScene) getEngine().getScene();
		if(b!=null){
			Log.d("ae", "bgmstop"); 
			b.pauseMusic();
		}
	}
	@Override protected void onDestroy() {
		lifecycleHelper.onDestroy();
		super.onDestroy();
		// Ends the process once the game has loaded.
		if(isGameLoaded()) {
			System.exit(0);
		}
	}
	@Override protected void onResume() {

		lifecycleHelper.onResume();
		Log.d("ae", "RESUME!!");
		super.onResume();
		System.gc();
		BaseScene b= (BaseScene) getEngine().getScene();
		// Restarts the current scene's music that was paused in onPause.
		if(b!=null)b.restartMusic();
	}

	/**
	 * Scenes call these hooks (FoodsGetScene calls Ad_call in prepare), but here they do nothing.
	 */
	@Override public void backToInitial(){}
	@Override public void Ad_call(){}
	@Override public void Ad_stop(){}

	@Override public void intAd_call(){
		runOnUiThread(new Runnable() {
			@Override 
			public void run() {
			}
		});
	}
	@Override public void Wall_call(){}
	@Override public void ADmob_call(){}
	@Override public void ADmob_stop(){}



	@Override protected int getLayoutID() {
		Log.d("ae","getLayoutID");
		return R.layout.activity_main;
	}

	@Override protected int getRenderSurfaceViewID() {
		Log.d("ae","getRenderSurfaceViewID");
		return R.id.renderview; 
	}

}
