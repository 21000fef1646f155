/*
 * Shows the game's title and a start button over looping main music. plusLoadContents fills bgm
 * from EN_BGM before prepare reads it through getBGM. A release on start records that a game has
 * begun, in pd and in the saved preferences, then fades to PrepareDinnerScene. The music stops
 * when EndSceneRelease runs.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Title screen with the main theme. Start marks a game as begun and moves on to
 * PrepareDinnerScene.
 */
public class TitleScene extends BaseScene{

	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
	}
	private PHASE phase;

	private enum TXS{
		BT_DEFAULT {
			@Override
			public String getName() {
	    		return "bt_default";
			}
			@Override
			public String getCode() {
	    		return "common/bt_default";
			}
			@Override
			public boolean isLoad()
			{
				return true;
			}
		};

		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}

	/**
	 * Music assets by name without ".ogg"; their order sets the index in bgm.
	 */
	private enum EN_BGM{
		MAIN {
			@Override
			public String getCode() {
				return "bgm_main";
			};
		};
		public abstract String getCode();
	}

	/**
	 * Indexes by ordinal, so it is only meaningful after plusLoadContents has filled bgm.
	 */
	public Music getBGM(EN_BGM en)
	{
		return bgm[en.ordinal()];
	}

	private Text text_title;
	private BTTextSprite bt_start;

	@Override
	public void plusLoadContents()
	{
		// Loaded from mfx/, the music base path that MainActivity sets.
		bgm = new Music[EN_BGM.values().length];
		for(int i=0; i<EN_BGM.values().length; i++)
		{
			try{
				bgm[i] = MusicFactory.createMusicFromAsset(getma().getMusicManager(), getma(), EN_BGM.values()[i].getCode()+".ogg");
			}catch(IOException e){
				// A file that fails to load leaves its slot in bgm null.
				e.printStackTrace();
			}
		}
	}

	public TitleScene( MultiSceneActivity baseActivity ) {
		super(baseActivity);
		setBackground( new Background( 1.0F, 1.0F, 1.0F ) );

		for(int i=0; i<TXS.values().length; i++)
		{
			if(!TXS.values()[i].isLoad() || TXS.values()[i].getCode().isEmpty()) continue;
			//テクスチャ読み込み予約
			arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
		}
	}

	@Override
	public void prepare() {
		getma().Ad_call();
		phase = PHASE.MAIN;

		text_title = getTEXT_C(gd.font_22, 20);
		text_title.setText("雏酱的晚餐");
		text_title.setScale(2.0f);
		text_title.setPosition(240-(text_title.getWidth()/2), 250);
		text_title.setColor(0, 0, 0);
		attachChild(text_title);

		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_start.setPosition(240-(bt_start.getWidth()/2), 500);
		bt_start.setText("开始游戏");
		attachChild(bt_start);

		// Loops at the volume that the player data gives for background music.
		getBGM(EN_BGM.MAIN).setLooping(true);
		getBGM(EN_BGM.MAIN).setVolume(pd.getVolume(pd.vol_bgm));
		getBGM(EN_BGM.MAIN).play();
	}

	@Override
	public void plusEndSceneRelease()
	{

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		if(e.getAction() == KeyEvent.ACTION_DOWN){
			if(e.getKeyCode() == KeyEvent.KEYCODE_BACK){
				getma().GameFinish();

			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		//アップデート処理
		batchDetLoop();

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX();
		pos.y = pte.getY();
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				// Only the start button takes touches; it becomes lastbt and darkens when hit.
				bt_start.checkTouch();
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				if(bt_start.checkRelease())
				{
					// MOVE blocks a second release during the 0.3 s fade.
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					// A begun game is what MainActivity checks before resuming a dinner.
					pd.onGame = true;
					// Saved so the flag outlives the process, not only pd.
					SPUtil.getInstance(getma()).save_common(true, "onGame");
					setFadeOut(0.30f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(
									new PrepareDinnerScene(getma()), false);
						}
					});
				}
			}

			lastbt = null;
		}
		return false;
	}
}
