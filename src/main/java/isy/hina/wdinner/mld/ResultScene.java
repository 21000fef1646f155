/*
 * Shows how the dinner just served turned out and offers two ways on. prepare builds the result
 * text from gd.selEnd and gd.selFoodsNum, adds two buttons and clears the saved dinner flag.
 * Touches then press and release the buttons. A release on either one sets phase to MOVE and fades
 * to the next scene through the loading scene.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Shows how the dinner ended: gd.selEnd, set by the script's kind-5 line, picks the RESULT for
 * today's food. From here the player serves another food or goes back to the title.
 */
public class ResultScene extends BaseScene{

	/**
	 * Only MAIN takes button touches; MOVE is set once a release has chosen a way on.
	 */
	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
	}
	private PHASE phase;

	/**
	 * Single textures for the constructor to queue: getName is the key for getBTTextSprite_C, and
	 * getCode is the path under gfx/ without ".png".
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
		};

		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad();
	}

	/**
	 * The endings, in the order of the values that kind-5 script lines give.
	 */
	private enum RESULT{
		GREAT {
			@Override
			public String getTitle() {
				return "大成功！";
			}
			@Override
			public String getInfo() {
				return "雏酱吃得非常满足。";
			}
		},
		GOOD {
			@Override
			public String getTitle() {
				return "成功";
			}
			@Override
			public String getInfo() {
				return "雏酱全都吃完了。";
			}
		},
		BAD {
			@Override
			public String getTitle() {
				return "失败……";
			}
			@Override
			public String getInfo() {
				return "雏酱好像不太高兴。";
			}
		};

		public abstract String getTitle();
		public abstract String getInfo();
	}

	private Text text_result;
	private BTTextSprite bt_next;
	private BTTextSprite bt_back;

	@Override
	public void plusLoadContents()
	{

	}

	public ResultScene( MultiSceneActivity baseActivity ) {
		super(baseActivity);
		setBackground( new Background( 1.0F, 1.0F, 1.0F ) );

		for(int i=0; i<TXS.values().length; i++)
		{
			// Skips entries marked not to load or with an empty path.
			if(!TXS.values()[i].isLoad() || TXS.values()[i].getCode().isEmpty()) continue;
			//テクスチャ読み込み予約
			arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
		}
	}

	@Override
	public void prepare() {
		getma().Ad_call();
		phase = PHASE.MAIN;

		// An ordinal lookup: selEnd 0 gives GREAT, 1 GOOD and 2 BAD; any other value throws
		// ArrayIndexOutOfBoundsException.
		RESULT r = RESULT.values()[gd.selEnd];
		// The text is the food name, a blank line, the result title and then its description.
		String s = "今天的菜单：「"+gd.id.get(gd.selFoodsNum).name+"」\n\n";
		s += "结果："+r.getTitle()+"\n";
		s += r.getInfo();

		text_result = getTEXT_C(gd.font_22, 100);
		text_result.setText(s);
		// Centred on x 240, half the 480-wide screen.
		text_result.setPosition(240-(text_result.getWidth()/2), 150);
		text_result.setColor(0, 0, 0);
		attachChild(text_result);

		bt_next = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_next.setPosition(240-(bt_next.getWidth()/2), 480);
		bt_next.setText("继续款待");
		attachChild(bt_next);

		bt_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_back.setPosition(240-(bt_back.getWidth()/2), 560);
		bt_back.setText("回到标题");
		attachChild(bt_back);

		gd.pse(SOUNDS.DODON);
		// The dinner is over, so a restart no longer resumes it.
		SPUtil.getInstance(getma()).save_common(false, "onDinner");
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
				// Both buttons are checked; the one under the touch becomes lastbt and darkens.
				bt_next.checkTouch();
				bt_back.checkTouch();
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				// bt_back is only checked when bt_next's release does not count.
				if(bt_next.checkRelease())
				{
					// MOVE blocks a second release during the 0.3 s fade, so only one next scene
					// starts.
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					setFadeOut(0.30f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// The scene is released before the next one loads, so the textures
							// unload and the children are queued for detaching.
							EndSceneRelease();
							getma().CallLoadingScene(
									new PrepareDinnerScene(getma()), false);
						}
					});
				}else if(bt_back.checkRelease())
				{
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.CANCEL);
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

			// Cleared on every release, so a later release cannot count an earlier press.
			lastbt = null;
		}
		return false;
	}
}
