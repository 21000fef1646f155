/*
 * Shows the player's food stock four items per page and lets the player pick one to serve, or go
 * to the minigame menu or the title. prepare builds the four slot buttons, the page arrows and a
 * hidden confirmation overlay. drawUpdate fills the slots for the current page from gd.id and
 * pd.itemnum. In MAIN, choosing an owned food calls setDetail and enters DETAIL. There, confirming
 * spends one of that food, records it in gd and fades to DinnerScene, while cancelling hides the
 * overlay and returns to MAIN.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class PrepareDinnerScene extends BaseScene{

	/**
	 * MAIN is the food list and DETAIL the confirmation overlay; MOVE blocks all input once a
	 * fade-out has started.
	 */
	private enum PHASE{
		WAIT,
		MOVE,
		MAIN,
		DETAIL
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
		},
		CUR {
			@Override
			public String getName() {
	    		return "cur";
			}
			@Override
			public String getCode() {
	    		return "common/cur";
			}
			@Override
			public boolean isLoad()
			{
				return true;
			}
		},
		BT_SELECT{
			@Override
			public String getName() {
	    		return "bt_select";
			}
			@Override
			public String getCode() {
	    		return "common/bt_select";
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

	public Music getBGM(EN_BGM en)
	{
		return bgm[en.ordinal()];
	}




	private Text text_notice;
	private Text text_foods;
	/**
	 * The array length sets the page size used by drawUpdate, getPageMax and both touch loops.
	 */
	private BTTextSprite bt_selects[] = new BTTextSprite[4];
	private BTsprite cur_l;
	private BTsprite cur_r;
	private BTTextSprite bt_minigame;
	private BTTextSprite bt_back;
	/**
	 * page is the zero-based page shown, and selnum is the gd.id index of the picked food, -1
	 * until one is chosen.
	 */
	private int page;
	private int selnum;
	private Rectangle rect_black;
	private BTTextSprite bt_ok;
	private BTTextSprite bt_cancel;

	@Override
	public void plusLoadContents()
	{

	}

	public PrepareDinnerScene( MultiSceneActivity baseActivity ) {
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
		getma().intAd_call();
		getma().Ad_call();
		phase = PHASE.MAIN;
		page = 0;

		text_notice = getTEXT_C(gd.font_22, 50);
		text_notice.setText("要款待雏酱什么东西呢？");
		text_notice.setPosition(240-(text_notice.getWidth()/2), 50);
		text_notice.setColor(0, 0, 0);
		attachChild(text_notice);

		for(int i=0; i<bt_selects.length; i++){
			// Slots stack from y = 110 in steps of 70, and drawUpdate runs right after creation to
			// give them their first labels.
			bt_selects[i] = getBTTextSprite_C(TXS.BT_SELECT.getName(), gd.font_22, false);
			bt_selects[i].setPosition(240-(bt_selects[i].getWidth()/2), 110+70*i);
			attachChild(bt_selects[i]);
		}
		drawUpdate();

		cur_l = getBTsprite(TXS.CUR.getName());
		cur_l.setPosition(10, 200);
		attachChild(cur_l);
		cur_r = getBTsprite(TXS.CUR.getName());
		cur_r.setFlippedHorizontal(true);
		// Mirrors cur_l: with cur_l at x = 10, the right arrow ends 10 pixels before the 480-wide
		// edge.
		cur_r.setPosition(480-cur_l.getX()-cur_r.getWidth(), 200);
		attachChild(cur_r);

		bt_minigame = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_minigame.setPosition(240-(bt_minigame.getWidth()/2), 480);
		bt_minigame.setText("食物筹措");
		attachChild(bt_minigame);

		bt_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_back.setPosition(240-(bt_back.getWidth()/2), 560);
		bt_back.setText("回到标题");
		attachChild(bt_back);

		// The overlay pieces are attached after the main controls so they draw on top of them.
		// They start hidden, and setDetail shows them.
		rect_black = new Rectangle(0, 0, 480, 800, getma().getVertexBufferObjectManager());
		rect_black.setColor(0.0f, 0.0f, 0.0f, 0.9f);
		rect_black.setVisible(false);
		attachChild(rect_black);
		text_foods = getTEXT_C(gd.font_22, 200);
		text_foods.setVisible(false);
		attachChild(text_foods);
		bt_ok = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_ok.setText("就选这个");
		bt_ok.setPosition(240-(bt_ok.getWidth()/2), 400);
		bt_ok.setVisible(false);
		attachChild(bt_ok);
		bt_cancel = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_cancel.setText("还是算了");
		bt_cancel.setPosition(240-(bt_ok.getWidth()/2), 500);
		bt_cancel.setVisible(false);
		attachChild(bt_cancel);

		selnum = -1;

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
				bt_minigame.checkTouch();
				bt_back.checkTouch();
				for(int i=0; i<bt_selects.length; i++){
					// Maps slot i to a food index, so page 2, slot 1 is index 9. Slots past the
					// list, or holding fewer than one item, are skipped here and again on release.
					int p = page*bt_selects.length+i;
					if(p>=gd.id.size()) continue;
					if(pd.itemnum[p] < 1) continue;

					bt_selects[i].checkTouch();
				}
				cur_l.checkTouch();
				cur_r.checkTouch();
			}else if(phase==PHASE.DETAIL)
			{
				bt_ok.checkTouch();
				bt_cancel.checkTouch();
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				if(bt_minigame.checkRelease())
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
									new MinigagePrepareScene(getma()), false);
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
				}else if(cur_l.checkRelease())
				{
					page--;
					// Paging wraps: left from page 0 goes to the last page, and right from the
					// last page goes back to 0.
					if(page<0) page = getPageMax()-1;
					drawUpdate();

					gd.pse(SOUNDS.CUR);
				}else if(cur_r.checkRelease())
				{
					page++;
					if(page>=getPageMax()) page=0;
					drawUpdate();

					gd.pse(SOUNDS.CUR);
				}
				else
				{
					for(int i=0; i<bt_selects.length; i++){
						int p = page*bt_selects.length+i;
						if(p>=gd.id.size()) continue;
						if(pd.itemnum[p] < 1) continue;

						if(bt_selects[i].checkRelease())
						{
							// Stops at the first released slot; the same index checks as on press
							// keep blank and unowned slots out.
							selnum = p;
							setDetail();
							gd.pse(SOUNDS.DECIDE);
							break;
						}
					}
				}
			}else if(phase==PHASE.DETAIL)
			{
				if(bt_ok.checkRelease())
				{
					gd.pse(SOUNDS.DECIDE);
					//データを保存して戻る
					pd.minusItem(selnum);
					gd.selCode = gd.id.get(selnum).code;
					gd.selFoodsNum = selnum;

					phase = PHASE.MOVE;
					// This fade is longer (0.5 s), and the scene is loaded with true as the second
					// argument, unlike the other transitions.
					setFadeOut(0.50f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(
									new DinnerScene(getma()), true);
						}
					});
				}else if(bt_cancel.checkRelease())
				{
					// detDetail only hides the overlay, so the phase is set back to MAIN here.
					detDetail();
					phase = PHASE.MAIN;
					gd.pse(SOUNDS.CANCEL);
				}
			}

			lastbt = null;
		}
		return false;
	}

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

	/**
	 * Labels each slot for the current page. Indexes past the list are blanked and darkened, a
	 * count of -1 shows "???", and any other count, 0 included, shows the name and count.
	 */
	public void drawUpdate()
	{
		for(int i=0; i<bt_selects.length; i++)
		{
				int p = page*bt_selects.length+i;
				if(p>=gd.id.size()){
					bt_selects[i].setText("");
					bt_selects[i].setBindColor_Dark();
				}else
				{
					bt_selects[i].setBindColor_Reset();
					if(pd.itemnum[p] <= -1)
						bt_selects[i].setText("???");
					else
						bt_selects[i].setText(gd.id.get(p).name+"  "+pd.itemnum[p]+"个");
				}
		}
	}

	private int getPageMax()
	{
		// Rounds size / 4 up using integer division: 10 foods give 9 / 4 + 1 = 3 pages, 8 give 2,
		// and an empty list still gives 1.
		return (gd.id.size()-1)/bt_selects.length+1;
	}

	public void setDetail()
	{
		// Sets DETAIL itself, and builds its text from the food at selnum, so selnum must be set
		// before the call.
		phase = PHASE.DETAIL;
		rect_black.setVisible(true);
		bt_ok.setVisible(true);
		bt_cancel.setVisible(true);

		String s = "要端出这个吗？\n\n\n";
		s += "「"+gd.id.get(selnum).name+"」\n";
		s += "等级："+gd.getRank(gd.id.get(selnum).rank)+"\n";
		s += gd.id.get(selnum).info;

		text_foods.setText(s);
		// Positioned after setText, so the centring uses the new text's width.
		text_foods.setPosition(240-(text_foods.getWidth()/2), 60);
		text_foods.setVisible(true);
	}

	public void detDetail()
	{
		rect_black.setVisible(false);
		text_foods.setVisible(false);
		bt_ok.setVisible(false);
		bt_cancel.setVisible(false);
	}
}
