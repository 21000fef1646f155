/*
 * Runs a timed spot-the-odd-one bonus round: nine copies of one animated sprite sit in a 3x3 grid,
 * and exactly one shows a different tile. The constructor queues textures, prepare builds every
 * entity hidden except the instruction panel, and touch handling moves the phase from INFO through
 * READY to MAIN. onManagedUpdate counts down only while in MAIN, and each correct tap reshuffles
 * the grid through setHinas. setFinish converts the hit count into a reward stored on gd and,
 * after its animations finish, hands control to FoodsGetScene.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class BonusScene_Sagasi extends BaseScene {
	/******** 定数（enum） ********/
	private enum PHASE {WAIT,MOVE,INFO,MAIN,READY, FINISH}

	/**
	 * Each constant supplies its texture key and path; only entries whose isLoad is true and whose
	 * path is non-empty get queued by the constructor.
	 */
	private enum TXS {
		SP_TITLE{public String getName(){return "sp_title";}public String getCode(GameData gd){return "bgtitle/sp_bg_sagasi";}public boolean isLoad(){return true;}},
		BT_DEFAULT{public String getName(){return "bt_default";}public String getCode(GameData gd){return "common/bt_default";}public boolean isLoad(){return true;}},
		;
		public abstract String getName();
		public abstract String getCode(GameData gd);
		public abstract boolean isLoad();
	}

	private enum TLTXS {

		/**
		 * The sprite sheet is a 2x2 tile grid: tile 0 is the common face, and tiles 1 to 3 serve
		 * as the odd ones.
		 */
		HINA_SAGASI{public DefineAnimatedSpriteBase getDas(){return new DefineAnimatedSpriteBase("hinasagasi","bgs/hinasagasi",new Intint(2,2));}},
		;
		public abstract DefineAnimatedSpriteBase getDas();
	}
	/******** 固定項目 ********/
	private PHASE phase;
	/******** ゲームクラス ********/
	private Rectangle rect_white;
	private Sprite sp_title;
	private Text text_info;
	private BTTextSprite bt_start;

	private AnimatedSprite[] hinas=new AnimatedSprite[9];
	/**
	 * Number of correct taps this round; setFinish reads it to pick the reward tier.
	 */
	private int atari;
	private Text text_score;
	private Text text_time;
	/**
	 * Countdown measured in update ticks rather than seconds; the display shows count/60.
	 */
	private int count;
	private Text text_ready;
	private Text text_finish;
	/**
	 * Blocks taps while the grid is fading in, so a single correct answer cannot be scored twice
	 * before setHinas finishes.
	 */
	private boolean touchOK;

	public BonusScene_Sagasi(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(1, 1, 1));
		
		/******** リストセット ********/
		for (int i = 0; i < TXS.values().length; i++) {
			if(TXS.values()[i].isLoad()){
				if(!TXS.values()[i].getCode(gd).isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode(gd)));
				}
			}
		}
		
		for (int i = 0; i < TLTXS.values().length; i++) {
			DefineAnimatedSpriteBase tdas=TLTXS.values()[i].getDas();
			if(tdas!=null){
				arTTR.add(tdas);
			}
		}
	}

	@Override
	public void prepare() {
		getma().Ad_stop();
		phase=PHASE.INFO;
		
		rect_white=new Rectangle(0, 0, 480, 800, getma().getVertexBufferObjectManager());
		rect_white.setColor(1, 1, 1);
		this.attachChild(rect_white);
		
		sp_title=getSprite(TXS.SP_TITLE.getName());
		sp_title.setPosition(0, 0);
		rect_white.attachChild(sp_title);
		
		text_info=getTEXT_C(gd.font_22, 200);
		text_info.setColor(0, 0, 0);
		String s =	"找出这里唯一一个\n"+
					"与其他不同的雏酱，点击她吧！\n" +
					"在一定的时间内\n" +
					"找出越多的雏酱得分越高。\n" +
					"\n" +
					"点错了（认错）的话\n"+
					"时间就会减少一秒。";
		text_info.setText(s);
		// Centres horizontally on the 480-wide layout: x = 240 minus half the text width.
		text_info.setPosition(240-text_info.getWidth()/2, 320);
		rect_white.attachChild(text_info);
		

		bt_start=getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_start.setPosition(240-bt_start.getWidth()/2, 600);
		bt_start.setText("开始！");
		rect_white.attachChild(bt_start);
		
		for(int i=0;i<hinas.length;i++){
			// Every cell shares one texture; a cell's tile index alone decides whether it is the
			// odd one.
			hinas[i]=getAnimatedSprite(TLTXS.HINA_SAGASI.getDas().mytc.name);
			// Column is i%3 and row is i/3 at a 140-pixel pitch; for example, i=4 gives (180,
			// 200), the centre cell.
			hinas[i].setPosition(i%3*140+40, i/3*140+60);
			hinas[i].setVisible(false);
			this.attachChild(hinas[i]);
		}
		atari=0;
		text_score=getTEXT_C(gd.font_22, 20);
		text_score.setColor(0,0,0);
		text_score.setVisible(false);
		text_score.setText("0");
		text_score.setScale(2.0f);
		text_score.setPosition(320, 700);
		this.attachChild(text_score);
		
		text_time=getTEXT_C(gd.font_22, 10);
		text_time.setText("10");
		text_time.setColor(0,0,0);
		text_time.setPosition(120-text_time.getWidth()/2, 650);
		text_time.setScale(4.0f);
		text_time.setVisible(false);
		this.attachChild(text_time);
		// 900 ticks show as 900/60 = 15 once counting starts.
		count=900;
		text_ready=getTEXT_C(gd.font_22, 50);
		text_ready.setColor(0,0,0);
		text_ready.setText("预备");
		text_ready.setPosition(240-text_ready.getWidth()/2, 400-text_ready.getHeight()/2);
		text_ready.setScale(4);
		text_ready.setVisible(false);
		this.attachChild(text_ready);

		text_finish=getTEXT_C(gd.font_22, 50);
		text_finish.setColor(0,0,0);
		text_finish.setText("结——束——");
		text_finish.setPosition(240-text_finish.getWidth()/2, 400-text_finish.getHeight()/2);
		text_finish.setScale(3.0f);
		text_finish.setVisible(false);
		this.attachChild(text_finish);
		touchOK=false;
		gd.pse(SOUNDS.DODON);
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
			getma().GameFinish();//戻るボタン無制限用
			gd.font_22.prepareLetters("".toCharArray());
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(phase==PHASE.MAIN){
			// Decrements once per update while in MAIN; for example, 845 shows 845/60 = 14.
			count--;
			if(count<=0){
				// setFinish leaves MAIN, so this branch fires only once even though updates
				// continue.
				setFinish();
				text_time.setText("0");
			}else{
				text_time.setText(""+count/60);
			}
		}
		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// Stores the touch coordinates in pos before any hit test below runs.
		pos.x = pte.getX();pos.y = pte.getY();
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if(phase==PHASE.INFO){
				// A press only arms the button; the game starts on the matching release handled
				// further down.
				bt_start.checkTouch(rect_white);

			}else if(phase==PHASE.MAIN){
				for(int i=0;i<hinas.length;i++){
					if(Col.hitcheck(this, hinas[i])&&touchOK){
						// Any nonzero tile marks the odd cell, because setHinas resets all nine
						// cells to tile 0 and then changes just one.
						if(hinas[i].getCurrentTileIndex()!=0){
							atari++;
							text_score.setText(""+atari);
							touchOK=false;
							setHinas();
							gd.pse(SOUNDS.SEIKAI);
						}else{
							// A wrong tap costs 60 ticks, one displayed second. It is clamped at
							// 0, and the next update drops count to -1, which ends the round.
							count-=60;
							if(count<=0){count=0;}
							text_time.setText(""+count/60);
							gd.pse(SOUNDS.BOO);
						}
						// Stops after the first sprite hit, so one tap affects at most one cell.
						return false;
					}
				}
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if (phase == PHASE.INFO) {
				
				if (bt_start.checkRelease(rect_white)) {
					detInfo();
					gd.pse(SOUNDS.DECIDE);
				}
				
			} else if (phase == PHASE.MAIN) {

			}
			// Clears the pressed-button reference on every release or cancel, whatever the phase.
			lastbt=null;
		}
		return false;
	}


	public IEntityModifierListener getDel() {
		return new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				// Hides the entity once its modifier completes.
				pItem.setVisible(false);
			}
		};
	}

	public void detInfo() {
		rect_white.setVisible(false);

		phase=PHASE.READY;
		text_ready.setVisible(true);
		// Shows "预备" for one second. The listener then swaps in the start text and enters MAIN,
		// while the label fades out over 0.6 seconds.
		text_ready.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				text_ready.setText("开始！");
				text_ready.setPosition(240-text_ready.getWidth()/2, 400-text_ready.getHeight()/2);
				setMain();

				gd.pse(SOUNDS.FUESTART);
			}
		}),new AlphaModifier(0.6f,1,0)));
	
	}

	public void setMain(){
		phase=PHASE.MAIN;
		setHinas();
		text_score.setVisible(true);
		text_time.setVisible(true);
	}
	
	public void setHinas(){
		// target is the index of the cell that receives the odd tile after the reset loop.
		int target=ra.nextInt(hinas.length);
		for(int i=0;i<hinas.length;i++){
			hinas[i].setVisible(true);
			hinas[i].setAlpha(0);
			hinas[i].setCurrentTileIndex(0);
			// Drops any fade still running from the previous round before starting a new
			// 0.1-second fade-in.
			hinas[i].clearEntityModifiers();
			hinas[i].registerEntityModifier(new AlphaModifier(0.1f, 0,1,new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
					// Each of the nine fades sets this flag, so taps are accepted again once the
					// first fade-in ends.
					touchOK=true;
				}
			}
					));
		}
		
		// Adds one so the chosen tile is never 0, the common face the touch handler treats as
		// wrong.
		hinas[target].setCurrentTileIndex(ra.nextInt(3)+1);
		
	}
	
	public void setFinish(){
		phase=PHASE.FINISH;
		text_finish.setVisible(true);
		gd.pse(SOUNDS.FUE);
		gd.getitem="豆";gd.getnum=1;
		// Tiers: 9 or more hits give tier 3, 6 to 8 give tier 2, 4 to 5 give tier 1, and fewer
		// give tier 0; the quantity is 1 in every case.
		if(atari>=9){gd.getitem=gd.getRandomItem(3);gd.getnum=1;
		}else if(atari>=6){gd.getitem=gd.getRandomItem(2);gd.getnum=1;
		}else if(atari>=4){gd.getitem=gd.getRandomItem(1);gd.getnum=1;
		}else{gd.getitem=gd.getRandomItem(0);gd.getnum=1;}

		// Shrinks the label from scale 3 to 2 over 0.6 seconds and waits one second, then fades
		// the screen to white for 0.5 seconds before releasing this scene and loading
		// FoodsGetScene.
		text_finish.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.6f, 3, 2),new DelayModifier(1, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				setFadeOut(0.5f,Color.WHITE,new IEntityModifierListener(){
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
						EndSceneRelease();
						getma().CallLoadingScene(new FoodsGetScene(getma()), false);
					}
				});
			}
		})));
	}
}
