/*
 * Builds a menu screen with three choices: play a randomly picked minigame, go to the dinner
 * preparation scene, or return to the title. The constructor queues the textures listed in TXS.
 * prepare lays out the sprite, notice text and buttons, and stores false under the "onDinner" key.
 * Touches drive the buttons as a press followed by a release. The phase field gates input: any
 * choice switches to MOVE, and after a white fade the scene is released and the next scene is
 * loaded.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MinigagePrepareScene extends BaseScene{

	/**
	 * onSceneTouchEvent reacts only in MAIN, and MOVE is set as soon as a button fires, so a
	 * second tap during the fade-out starts nothing.
	 */
	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
	}
	private PHASE phase;

	/**
	 * getName is the key later passed to getSprite and getBTTextSprite_C, getCode is the asset
	 * path, and isLoad decides whether the constructor queues the texture.
	 */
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
		},
		SP_MINIGAME{
			@Override
			public String getName() {
	    		return "sp_minigame";
			}
			@Override
			public String getCode() {
	    		return "common/sp_minigame";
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
	 * Indexes by the constant's position, so the order of EN_BGM must match the order of the bgm
	 * array.
	 */
	public Music getBGM(EN_BGM en)
	{
		return bgm[en.ordinal()];
	}

	private Sprite sp_minigame;
	private Text text_notice;
	private BTTextSprite bt_play;
	private BTTextSprite bt_dinner;
	private BTTextSprite bt_back;

	@Override
	public void plusLoadContents()
	{

	}

	public MinigagePrepareScene( MultiSceneActivity baseActivity ) {
		super(baseActivity);
		setBackground( new Background( 1.0F, 1.0F, 1.0F ) );

		// Queues one TextureCode per TXS entry, skipping entries whose isLoad is false or whose
		// code is empty; both entries here are queued.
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

		sp_minigame = getSprite(TXS.SP_MINIGAME.getName());
		// Centres the sprite on x = 240 and puts its bottom edge at y = 390, just above the first
		// button at 400.
		sp_minigame.setPosition(240-(sp_minigame.getWidth()/2), 390-sp_minigame.getHeight());
		attachChild(sp_minigame);

		text_notice = getTEXT_C(gd.font_22, 300);
		text_notice.setText("通过玩迷你小游戏，获得食物吧\n玩的迷你游戏是随机的\n\n根据成绩的好坏可以获得好东西\n或者获得复数的东西");
		text_notice.setPosition(240-(text_notice.getWidth()/2), 20);
		text_notice.setColor(0, 0, 0);
		attachChild(text_notice);

		// The three buttons share the bt_default texture and are centred on x = 240, 80 pixels
		// apart starting at y = 400.
		bt_play = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_play.setPosition(240-(bt_play.getWidth()/2), 400);
		bt_play.setText("玩小游戏");
		attachChild(bt_play);
		bt_dinner = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_dinner.setPosition(240-(bt_dinner.getWidth()/2), 480);
		bt_dinner.setText("准备开饭");
		attachChild(bt_dinner);
		bt_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_back.setPosition(240-(bt_back.getWidth()/2), 560);
		bt_back.setText("回到标题");
		attachChild(bt_back);

		SPUtil.getInstance(getma()).save_common(false, "onDinner");
	}

	@Override
	public void plusEndSceneRelease()
	{

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// Only the key-down of Back is handled, and returning false leaves the event unconsumed.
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
		// pos is refreshed before any button check, so it holds this event's coordinates.
		pos.x = pte.getX();
		pos.y = pte.getY();
		// On a press, every button gets checkTouch. On release or cancel, the else-if chain below
		// acts only on the first button whose checkRelease returns true.
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				bt_play.checkTouch();
				bt_dinner.checkTouch();
				bt_back.checkTouch();
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				if(bt_play.checkRelease())
				{
					// The pick is made before the fade and read by the listener afterwards: r = 0
					// loads BonusScene_Scrach, 1 BonusScene_Sagasi, 2 BonusScene_NamePlate, and 3
					// falls to the else branch, BonusScene_sinkei.
					int r = ra.nextInt(4);

					gd.pse(SOUNDS.DECIDE);
					phase = PHASE.MOVE;
					setFadeOut(0.30f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// The scene is released only once the 0.3 s fade has finished; the
							// chosen scene is then loaded with false as the second argument.
							EndSceneRelease();
							if(r == 0)
							{
								getma().CallLoadingScene(
										new BonusScene_Scrach(getma()), false);
							}else if(r == 1)
							{
								getma().CallLoadingScene(
										new BonusScene_Sagasi(getma()), false);
							}else if(r == 2)
							{
								getma().CallLoadingScene(
										new BonusScene_NamePlate(getma()), false);
							}else
							{
								getma().CallLoadingScene(
										new BonusScene_sinkei(getma()), false);
							}
						}
					});
				}else if(bt_dinner.checkRelease())
				{
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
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
				}else if(bt_back.checkRelease())
				{
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.FAIL);
					setFadeOut(0.30f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(
									new TitleScene(getma()), false);
						}
					});
				}
			}

			// Cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}
		return false;
	}

	/**
	 * The returned listener hides whichever entity its modifier ran on once that modifier
	 * finishes.
	 */
	public IEntityModifier.IEntityModifierListener getDel()
	{
		return new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}
}
