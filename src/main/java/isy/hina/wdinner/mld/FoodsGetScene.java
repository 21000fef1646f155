/*
 * Shows the food item just obtained and lets the player leave by one of two buttons. The
 * constructor queues both textures from TXS, and the food image path is built from the item named
 * by gd.getitem. prepare writes the name, count, rank letter and description, credits gd.getnum of
 * that item to the player data, places the image and buttons, plays a sound and saves false under
 * onDinner. A press checks both buttons. The release that matches one switches phase to MOVE,
 * fades to white over 0.3 s and then loads the preparation or dinner scene.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class FoodsGetScene extends BaseScene{
	/**
	 * Each constant gives a texture name, an asset path and whether to load it. SP_FOODS reads
	 * gd.getitem when the path is built, and that item must be in the table, since getID returns
	 * null otherwise.
	 */
	private enum TXS {
		SP_FOODS{
			public String getName(){return "sp_foods";}
			public String getCode(GameData gd){ return "foods/foods_"+gd.getID(gd.getitem).code;}
			public boolean isLoad(){return true;}
		},
		BT_DEFAULT{
			public String getName(){return "bt_default";}
			public String getCode(GameData gd){ return "common/bt_default";}
			public boolean isLoad(){return true;}
		};
		abstract public String getCode(GameData gd);
		abstract public String getName();
		abstract public boolean isLoad();
	}

	/**
	 * MAIN takes button input; MOVE, set on the first accepted release, makes later touches do
	 * nothing while the fade runs.
	 */
	private enum PHASE { WAIT,MOVE,MAIN}
	private PHASE phase;

	private Sprite sp_foods;
	private BTTextSprite bt_back,bt_dinner;
	private Text text_detail;

	public FoodsGetScene(MultiSceneActivity cma){
		super(cma);
		setBackground(new Background(1.0f,1.0f,1.0f));

		for(int i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad()&&!TXS.values()[i].getCode(gd).isEmpty())arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode(gd)));
		}
	}

	@Override
	public void prepare(){
		getma().Ad_call();
		phase =PHASE.MAIN;

		text_detail = getTEXT_C(gd.font_22,200);
		String s ="";
		ItemData tid = gd.getID(gd.getitem);
		// With getitem 豆 and getnum 3, the text begins 「豆」, then 3个入手！ and a blank line.
		s= s+"「"+gd.getitem+"」\n"+gd.getnum+"个入手！\n\n";
		s+="等级:"+gd.getRank(tid.rank)+"\n";
		s+=tid.info;


		text_detail.setText(s);
		// Centres on the 480-wide camera: a text 300 wide lands at x = 240 - 150 = 90.
		text_detail.setPosition(480/2-text_detail.getWidth()/2,40);
		text_detail.setColor(0, 0, 0);
		attachChild(text_detail);
		// Runs once per prepare, so each visit to this scene adds the count to the item at the
		// table index of getitem.
		pd.plusItem(gd.getIDnum(gd.getitem),gd.getnum);

		sp_foods = getSprite(TXS.SP_FOODS.getName());
		sp_foods.setPosition(480/2-sp_foods.getWidth()/2,300);
		attachChild(sp_foods);

		bt_back = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
		bt_back.setText("回到食物筹措首页");
		bt_back.setPosition(480/2-bt_back.getWidth()/2, 500);
		attachChild(bt_back);

		bt_dinner = getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
		bt_dinner.setText("准备开饭");
		bt_dinner.setPosition(480/2-bt_dinner.getWidth()/2, 580);
		attachChild(bt_dinner);

		gd.pse(SOUNDS.DODON);
		SPUtil.getInstance(getma()).save_common(false,"onDinner");
	}
	@Override public void plusLoadContents(){}
	@Override public void plusEndSceneRelease(){}


	@Override 
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getAction() == KeyEvent.ACTION_DOWN){	
			switch(e.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				getma().GameFinish();
				break;
			case KeyEvent.KEYCODE_MENU:
				break;
			}
		}
		return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x=pte.getX();
		pos.y=pte.getY();
		if(pte.getAction() ==MotionEvent.ACTION_DOWN){
			if(phase == PHASE.MAIN){
				bt_back.checkTouch();
				bt_dinner.checkTouch();
			}
		}
		else if(pte.getAction() ==MotionEvent.ACTION_UP || pte.getAction() ==MotionEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				// The else-if means only the back button acts when one release matches both
				// checks.
				if(bt_back.checkRelease()){
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					setFadeOut(0.3f, Color.WHITE, new IEntityModifierListener() {
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						// Only after the fade ends are this scene's resources released and the
						// next scene loaded.
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MinigagePrepareScene(getma()),false);
						}
					});
				}else if(bt_dinner.checkRelease()){
					phase = PHASE.MOVE;
					gd.pse(SOUNDS.DECIDE);
					setFadeOut(0.3f, Color.WHITE, new IEntityModifierListener() {
						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new PrepareDinnerScene(getma()),false);
						}
					});
				}
			}
			// Cleared on every release or cancel, whatever the phase.
			lastbt=null;
		}
		return false;
	}
	/**
	 * Listener that hides the animated entity once its modifier finishes.
	 */
	public IEntityModifierListener getDel(){
		return new IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {	}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {	pItem.setVisible(false);	}};
	}
}
