/*
 * Runs a scripted dinner scene. The script is read from a CSV asset chosen by gd.selCode and is
 * shown one event at a time as speech windows, expression sprites, a food sprite, a sound-effect
 * sprite and choice buttons. plusLoadContents reads the script, marks which expression sprites it
 * uses in hspf, and queues only those textures. prepare relies on that data when it builds the
 * sprites and draws event 0. Taps move the script forward for talk and wait events. Choice events
 * jump to a label. Other kinds set onstep so that onManagedUpdate draws the next event on the
 * following frame. A kind 5 event fades out to ResultScene.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class DinnerScene extends BaseScene {

	/**
	 * Each constant pairs a texture key (getName) with its asset path (getCode). plusLoadContents
	 * queues every constant whose isLoad is true and whose path is non-empty, and prepare fetches
	 * the sprites by the same key.
	 */
	private enum TextureSpec{
		WINDOW_TALK {
			@Override
			public String getName() {
				return "window_talk";
			}
			@Override
			public String getCode(GameData gd) {
				return "common/window_talk";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		BT_SELECT {
			@Override
			public String getName() {
				return "bt_default";
			}
			@Override
			public String getCode(GameData gd) {
				return "common/bt_default";
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		SP_FOODS {
			@Override
			public String getName() {
				return "sp_foods";
			}
			@Override
			public String getCode(GameData gd) {
				return "foods/foods_" + gd.selCode;
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		},
		SP_ESOUNDS {
			@Override
			public String getName() {
				return "sp_esounds";
			}
			@Override
			public String getCode(GameData gd) {
				// gd.selFoodsNum must be a valid index into gd.id by the time plusLoadContents
				// runs, because the path is built from that entry's esound.
				return "esounds/esound_" + gd.id.get(gd.selFoodsNum).esound;
			}
			@Override
			public boolean isLoad() {
				return true;
			}
		};

		public abstract String getCode(GameData gd);
		public abstract String getName();
		public abstract boolean isLoad();
	}

	/**
	 * Each constant pairs the expression name written in the event CSV (getName, matched by gethc)
	 * with a texture key (getstrName), which is loaded from "hina/" plus that key. The ordinal is
	 * the shared index into hspf and hina.
	 */
	private enum HINACODE{
		ODOROKI {
			@Override
			public String getName() {
				return "驚き";
			}
			@Override
			public String getstrName() {
				return "hina_odoroki";
			}
		},
		WAKUWAKU {
			@Override
			public String getName() {
				return "わくわく";
			}
			@Override
			public String getstrName() {
				return "hina_wakuwaku";
			}
		},
		WAKUWAKU_NH {
			@Override
			public String getName() {
				return "わくわく素手";
			}
			@Override
			public String getstrName() {
				return "hina_wakuwaku_nh";
			}
		},YOROKOBI {
			@Override
			public String getName() {
				return "喜び";
			}
			@Override
			public String getstrName() {
				return "hina_yorokobi";
			}
		},NAKI {
			@Override
			public String getName() {
				return "泣き";
			}
			@Override
			public String getstrName() {
				return "hina_naki";
			}
		},NAKI_NH {
			@Override
			public String getName() {
				return "泣き素手";
			}
			@Override
			public String getstrName() {
				return "hina_naki_nh";
			}
		},AKIRE {
			@Override
			public String getName() {
				return "呆れ";
			}
			@Override
			public String getstrName() {
				return "hina_akire";
			}
		},KANASIMI {
			@Override
			public String getName() {
				return "悲しみ";
			}
			@Override
			public String getstrName() {
				return"hina_kanasimi";
			}
		},EGAO {
			@Override
			public String getName() {
				return "笑顔";
			}
			@Override
			public String getstrName() {
				return "hina_egao";
			}
		},BIKKURI {
			@Override
			public String getName() {
				return "びっくり";
			}
			@Override
			public String getstrName() {
				return "hina_bikkuri";
			}
		},EAT_NF_WARAI {
			@Override
			public String getName() {
				return "食べ笑い";
			}
			@Override
			public String getstrName() {
				return "hina_eat_nf_warai";
			}
		},EAT_NF_FUKIGEN {
			@Override
			public String getName() {
				return "食べ不機嫌";
			}
			@Override
			public String getstrName() {
				return "hina_eat_nf_fukigen";
			}
		},EAT_NF_JITOME {
			@Override
			public String getName() {
				return "食べジト目";
			}
			@Override
			public String getstrName() {
				return "hina_eat_nf_jitome";
			}
		},EAT_NF_NAKI {
			@Override
			public String getName() {
				return "食べ泣き";
			}
			@Override
			public String getstrName() {
				return "hina_eat_nf_naki";
			}
		},EAT_HAND_WARAI {
			@Override
			public String getName() {
				return "手食べ笑い";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hand_warai";
			}
		},EAT_HAND_FUKIGEN {
			@Override
			public String getName() {
				return "手食べ不機嫌";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hand_fukigen";
			}
		},EAT_HAND_JITOME {
			@Override
			public String getName() {
				return "手食べジト目";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hand_jitome";
			}
		},EAT_HAND_NAKI {
			@Override
			public String getName() {
				return "手食べ泣き";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hand_naki";
			}
		},EAT_HASI_WARAI {
			@Override
			public String getName() {
				return "箸食べ笑い";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hasi_warai";
			}
		},EAT_HASI_FUKIGEN {
			@Override
			public String getName() {
				return "箸食べ不機嫌";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hasi_fukigen";
			}
		},EAT_HASI_JITOME {
			@Override
			public String getName() {
				return "箸食べジト目";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hasi_jitome";
			}
		},EAT_HASI_NAKI {
			@Override
			public String getName() {
				return "箸食べ泣き";
			}
			@Override
			public String getstrName() {
				return "hina_eat_hasi_naki";
			}
		},EAT_SUPOON_WARAI {
			@Override
			public String getName() {
				return "スプーン食べ笑い";
			}
			@Override
			public String getstrName() {
				return "hina_eat_supoon_warai";
			}
		},EAT_SUPOON_FUKIGEN {
			@Override
			public String getName() {
				return "スプーン食べ不機嫌";
			}
			@Override
			public String getstrName() {
				return "hina_eat_supoon_fukigen";
			}
		},EAT_SUPOON_JITOME {
			@Override
			public String getName() {
				return "スプーン食べジト目";
			}
			@Override
			public String getstrName() {
				return "hina_eat_supoon_jitome";
			}
		},EAT_SUPOON_NAKI {
			@Override
			public String getName() {
				return "スプーン食べ泣き";
			}
			@Override
			public String getstrName() {
				return "hina_eat_supoon_naki";
			}
		},GANMEN_SARA {
			@Override
			public String getName() {
				return "顔面皿";
			}
			@Override
			public String getstrName() {
				return "hina_ganmen_sara";
			}
		},GANMEN_RAMEN {
			@Override
			public String getName() {
				return "顔面ラーメン";
			}
			@Override
			public String getstrName() {
				return "hina_ganmen_ramen";
			}
		},GANMEN_NABE {
			@Override
			public String getName() {
				return "顔面鍋";
			}
			@Override
			public String getstrName() {
				return "hina_ganmen_nabe";
			}
		},DRINK {
			@Override
			public String getName() {
				return "飲む";
			}
			@Override
			public String getstrName() {
				return "hina_drink";
			}
		}, GUM0 {
			@Override
			public String getName() {
				return "ガム0";
			}
			@Override
			public String getstrName() {
				return "hina_gum_0";
			}
		}, GUM1 {
			@Override
			public String getName() {
				return "ガム1";
			}
			@Override
			public String getstrName() {
				return "hina_gum_1";
			}
		};

		public abstract String getName();
		public abstract String getstrName();
	}

	/**
	 * Touches and onstep act only in MAIN; a kind 5 event switches to MOVE so no further input is
	 * handled during the fade.
	 */
	private enum PHASE{
		WAIT,MOVE,MAIN;
	}

	private PHASE phase;

	/**
	 * Position in eventData.eo of the event currently shown; it advances by one on taps and
	 * setstep, or jumps through getLabelNum.
	 */
	private int eventIndex;

	/**
	 * Slot 0 is the left speech window and slot 1 the right one; the three buttons match the three
	 * choice slots of a kind 4 event.
	 */
	private Sprite[] window_talk=new Sprite[2];
	private Text[] text_talk=new Text[2];
	private BTTextSprite[] bt_choices=new BTTextSprite[3];

	/**
	 * One slot per HINACODE ordinal, left null when that expression is not used by the script.
	 */
	private Sprite[] hina;
	private Sprite sp_foods,sp_sound;

	/**
	 * Set to true by readEvent for each expression named in a kind 2 event; it decides which hina
	 * textures are queued and which sprites prepare creates.
	 */
	public boolean[] hspf;

	private Rectangle rect_table;
	private Text text_menu;

	/**
	 * Update counter capped at 10 and reset to 0 on each tap-driven advance, so a tap is accepted
	 * only after 10 updates in MAIN.
	 */
	private int tcount;
	/**
	 * Asks onManagedUpdate to draw the current event on its next pass; set by setstep and by label
	 * jumps.
	 */
	private boolean onstep;
	/**
	 * Becomes true when a choice button finishes its scale-in, and is cleared after a choice is
	 * made; until then, presses on buttons are not forwarded.
	 */
	private boolean okTouch;

	private ItemEventData eventData;

	/**
	 * Z-orders given to the talk windows and choice buttons so that sortChildren in prepare draws
	 * them above the other sprites.
	 */
	private final int
	ZTAG_HINA=0,
	ZTAG_TALKS=20,
	ZTAG_CHOICES=30;

	public DinnerScene(MultiSceneActivity ma) {
		super(ma);
		// Sized to the expression count here so that plusLoadContents can clear it and readEvent
		// can fill it before prepare reads it.
		hspf=new boolean[HINACODE.values().length];
		setBackground(new Background(1,1,1));
	}

	/**
	 * Linear search by display name that returns null when nothing matches; callers call ordinal()
	 * on the result, so every kind 2 name in the CSV must match a getName exactly.
	 */
	private HINACODE gethc(String s){
		HINACODE hc=null;
		for(int i=0; i<HINACODE.values().length; i++){
			if(s.equals(HINACODE.values()[i].getName())){
				hc=HINACODE.values()[i];
				break;
			}
		}
		return hc;
	}

	@Override
	public void prepare() {
		getma().Ad_call();
		// Resets the per-run state so that a tap is ignored until tcount has counted up to 10
		// again.
		phase=PHASE.MAIN;
		eventIndex=0;
		tcount=0;
		onstep=false;
		okTouch=false;
		text_menu=getTEXT_C(gd.font_22,40);
		text_menu.setText("今天的菜单："+gd.id.get(gd.selFoodsNum).name);
		text_menu.setColor(0f,0f,0f);
		attachChild(text_menu);
		rect_table=new Rectangle(0,0,480,2,getma().getVertexBufferObjectManager());
		rect_table.setPosition(0,400);
		rect_table.setColor(0,0,0);
		attachChild(rect_table);

		// Creates sprites only for flagged expressions. Each is centred on x=240 with its bottom
		// on the table line at y=400, so a sprite 200 tall gets y=200.
		hina=new Sprite[HINACODE.values().length];
		for(int i=0; i<hina.length; i++){
			if(hspf[i]){
				hina[i]=getSprite(HINACODE.values()[i].getstrName());
				hina[i].setPosition(240-hina[i].getWidth()/2,rect_table.getY()-hina[i].getHeight());
				hina[i].setVisible(false);
				attachChild(hina[i]);
			}else{
				hina[i]=null;
			}
		}
		sp_sound=getSprite(TextureSpec.SP_ESOUNDS.getName());
		sp_sound.setVisible(false);
		attachChild(sp_sound);
		// Aligns the bottom of the sound sprite with the bottom of the first existing expression
		// sprite; if the script uses none, its position is left unchanged.
		for(int i=0; i<hina.length; i++){
			if(hina[i]!=null){
				sp_sound.setPosition(240-sp_sound.getWidth()/2,hina[i].getY()+hina[i].getHeight()-sp_sound.getHeight());
				break;
			}
		}

		sp_foods=getSprite(TextureSpec.SP_FOODS.getName());
		// Centres the food vertically 10 px below the table line; a food sprite 60 tall gets
		// y=400+10-30=380.
		sp_foods.setPosition(240-sp_foods.getWidth()/2,rect_table.getY()+10-sp_foods.getHeight()/2);
		attachChild(sp_foods);

		for(int i=0; i<window_talk.length; i++){
			window_talk[i]=getSprite(TextureSpec.WINDOW_TALK.getName());
			text_talk[i]=getTEXT_L(gd.font_22,100);
			text_talk[i].setColor(0f,0f,0f);
			window_talk[i].attachChild(text_talk[i]);
			window_talk[i].setVisible(false);
			window_talk[i].setZIndex(ZTAG_TALKS);
			attachChild(window_talk[i]);
		}
		window_talk[0].setPosition(0,20);
		// The right window is aligned to the right edge, placed 50 px lower than the left one and
		// mirrored.
		window_talk[1].setPosition(480-window_talk[1].getWidth(),70);
		window_talk[1].setFlippedHorizontal(true);

		for(int i=0; i<bt_choices.length; i++){
			bt_choices[i]=getBTTextSprite_C(TextureSpec.BT_SELECT.getName(),gd.font_22,false);
			bt_choices[i].setZIndex(ZTAG_CHOICES);
			// Buttons are stacked 70 px apart, at y=440, 510 and 580.
			bt_choices[i].setPosition(240-bt_choices[i].getWidth()/2,440+i*70);
			bt_choices[i].setVisible(false);
			attachChild(bt_choices[i]);
		}


		// Draws event 0 straight away; sortChildren then applies the z-indexes set above.
		drawUpdate();
		sortChildren();

		// Stores the in-dinner flag and the current selection through SPUtil.
		SPUtil.getInstance(getma()).save_common(true, "onDinner");
		SPUtil.getInstance(getma()).save_common(gd.selCode, "selCode");
		SPUtil.getInstance(getma()).save_common(gd.selFoodsNum, "selFoodsNum");
	}

	@Override
	public void plusLoadContents() {
		// Clears every flag so that only expressions named in the script about to be read end up
		// loaded.
		for(int i=0; i<hspf.length; i++){
			hspf[i]=false;
		}

		eventData=new ItemEventData();
		readEvent();
		// Prepares glyphs for the talk text and all three choice texts of every event, so the text
		// is drawn without missing characters.
		for(int i=0; i<eventData.eo.size(); i++){
			gd.font_22.prepareLetters(eventData.eo.get(i).talks.toCharArray());
			for(int k=0; k<3; k++){
				gd.font_22.prepareLetters(eventData.eo.get(i).choices_text[k].toCharArray());
			}
		}

		// Queues the fixed textures; the food and sound paths depend on the current selection.
		for(int i=0; i<TextureSpec.values().length; i++){
			if(TextureSpec.values()[i].isLoad() && !TextureSpec.values()[i].getCode(gd).isEmpty()){
				arTR.add(new TextureCode(TextureSpec.values()[i].getName(),TextureSpec.values()[i].getCode(gd)));
			}
		}
		// Queues an expression texture only when the script flagged it.
		for(int i=0; i<HINACODE.values().length; i++){
			if(hspf[i]&&!HINACODE.values()[i].getstrName().isEmpty()){
				arTR.add(new TextureCode(HINACODE.values()[i].getstrName(), "hina/"+HINACODE.values()[i].getstrName()));
			}
		}
	}

	@Override
	public void plusEndSceneRelease() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// The back key ends the game; false is returned in every case.
		if(e.getAction()==KeyEvent.ACTION_DOWN&&e.getKeyCode()==KeyEvent.KEYCODE_BACK){
			getma().GameFinish();
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// onstep is handled once per update, and drawUpdate may set it again, so a run of
		// automatic events (kinds 2, 3, 7, 8, 10) is shown at a rate of one per frame.
		if(phase==PHASE.MAIN){
			if(tcount<10){
				tcount++;
			}
			if(onstep){
				onstep=false;
				drawUpdate();
			}
		}

		batchDetLoop();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x=pte.getX();
		pos.y=pte.getY();

		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				// Once the counter has reached 10, a tap moves on by one event for kinds 0, 1, 6
				// and 9. For kind 4 the press is only forwarded to the buttons, and taps on other
				// kinds are ignored.
				if(tcount>=10){
					int ekind=eventData.eo.get(eventIndex).kind;

					if(ekind==0||ekind==1){
						tcount=0;
						eventIndex++;
						drawUpdate();
					}else if(ekind==6){
						tcount=0;
						eventIndex++;
						drawUpdate();
					}else if(ekind==4){
						if(okTouch){
							for(int i=0; i<bt_choices.length; i++){
								bt_choices[i].checkTouch();
							}
						}
					}else if(ekind==9){
						tcount = 0;
						eventIndex++;
						drawUpdate();
					}
				}
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){

			if(phase==PHASE.MAIN){
				// On release during a choice, the first button that reports a release picks its
				// jump label. That label must exist in the script, because getLabelNum returns -1
				// otherwise and that value becomes the index.
				int ekind=eventData.eo.get(eventIndex).kind;

				if(ekind==4){
					for(int i=0; i<bt_choices.length; i++){
						if(bt_choices[i].checkRelease()){
							tcount=0;
							eventIndex=getLabelNum(eventData.eo.get(eventIndex).choices_jump[i]);
							drawUpdate();
							// Cleared so the next choice event waits for its own scale-in to
							// finish.
							okTouch=false;
							gd.pse(SOUNDS.DECIDE);
							break;
						}
					}
				}
			}
			lastbt=null;
		}
		return false;
	}

	/**
	 * Returns a listener that hides whatever entity its modifier was running on once that modifier
	 * finishes.
	 */
	public IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	public void readEvent(){
		AssetManager as=getma().getResources().getAssets();
		try {
			InputStream stream_in;
			stream_in = as.open("data/eventdata/ied_"+gd.selCode+".csv");
			BufferedReader br=new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));

			while(true){
				String line=br.readLine();
				if(null==line){
					break;
				}

				StringTokenizer st=new StringTokenizer(line, ",");
				EventOne teo=new EventOne();

				teo.label=st.nextToken();
				teo.kind=Integer.parseInt(st.nextToken());
				if(teo.kind==0||teo.kind==1){
					teo.talks=st.nextToken();
					teo.talks=teo.talks.replaceAll("@n", "\n");
				}else if(teo.kind==2){
					teo.tstr=st.nextToken();
					hspf[gethc(teo.tstr).ordinal()]=true;
				}else if(teo.kind==4){
					for(int i=0; i<3; i++){
						if(st.hasMoreTokens()){
							teo.choices_text[i]=st.nextToken();
							teo.choices_text[i]=teo.choices_text[i].replaceAll("@n", "\n");
							// A choice text must always be followed by its label; a missing label
							// makes nextToken throw.
							teo.choices_jump[i]=st.nextToken();
						}else{
							// Missing choices become empty strings, which drawUpdate uses to keep
							// that button hidden.
							teo.choices_text[i]="";
							teo.choices_jump[i]="";
						}
					}
				}else if(teo.kind==5){
					teo.tval=Integer.parseInt(st.nextToken());
				}else if(teo.kind==10){
					teo.tstr=st.nextToken();
				}

				eventData.eo.add(teo);
			}
			br.close();
		} catch (IOException e) {
			Log.d("gd","read error");
			e.printStackTrace();
		}
	}

	/**
	 * Shows the event at eventIndex; kinds 2, 3, 7, 8 and 10 move on by themselves through onstep.
	 */
	public void drawUpdate(){
		// Every button is hidden first, so any event other than kind 4 clears a previous choice.
		int ekind=eventData.eo.get(eventIndex).kind;
		EventOne tvo=eventData.eo.get(eventIndex);

		for(int i=0; i<3; i++){
			bt_choices[i].setVisible(false);
		}

		if(ekind==0){
			// left speech window
			window_talk[0].setVisible(true);
			window_talk[1].setVisible(false);
			text_talk[0].setText(tvo.talks);
			// Centres the text inside the window: a window 400 wide with text 300 wide gives
			// x=(400-300)/2=50.
			text_talk[0].setPosition(window_talk[0].getWidth()/2-text_talk[0].getWidth()/2,window_talk[0].getHeight()/2-text_talk[0].getHeight()/2);
			// Clearing the modifiers before rescaling from 0 restarts the 0.3 s bounce even when
			// the previous line's animation is still running.
			window_talk[0].clearEntityModifiers();
			window_talk[0].setScale(0);
			window_talk[0].registerEntityModifier(new ScaleModifier(0.3f,0,1,EaseBounceOut.getInstance()));
			sp_sound.setVisible(false);
			gd.pse(SOUNDS.PON);
		}else if(ekind==1){
			// right speech window
			window_talk[1].setVisible(true);
			// The left window keeps its visibility here, so a kind 0 line followed by a kind 1
			// line leaves both windows on screen.
			text_talk[1].setText(tvo.talks);
			text_talk[1].setPosition(window_talk[1].getWidth()/2-text_talk[1].getWidth()/2,window_talk[1].getHeight()/2-text_talk[1].getHeight()/2);
			window_talk[1].clearEntityModifiers();
			window_talk[1].setScale(0);
			window_talk[1].registerEntityModifier(new ScaleModifier(0.3f,0,1,EaseBounceOut.getInstance()));
			sp_sound.setVisible(false);
			gd.pse(SOUNDS.PON);
		}else if(ekind==2){
			// switch the shown character sprite
			for(int i=0; i<hina.length; i++){
				if(hina[i]!=null){
					hina[i].setVisible(false);
				}
			}
			// Shows only the named expression; its sprite exists because readEvent flagged the
			// same name when the script was loaded.
			hina[gethc(tvo.tstr).ordinal()].setVisible(true);
			setstep();
		}else if(ekind==3){
			// toggle the food sprite
			if(sp_foods.isVisible()){
				sp_foods.setVisible(false);
			}else{
				sp_foods.setVisible(true);
			}
			setstep();
		}else if(ekind==4){
			// show choice buttons
			for(int i=0; i<3; i++){
				// Only slots with non-empty text are shown and animated; all of them scale in over
				// 0.3 s, and the first to finish sets okTouch.
				if(!tvo.choices_text[i].isEmpty()){
					bt_choices[i].setVisible(true);
					bt_choices[i].clearEntityModifiers();
					bt_choices[i].registerEntityModifier(new ScaleModifier(0.3f, 0f, 1f, new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							if(!okTouch){
								okTouch=true;
							}
						}
					},EaseBounceOut.getInstance()));
					bt_choices[i].setText(tvo.choices_text[i]);
				}else{
					bt_choices[i].setVisible(false);
				}
			}
			gd.pse(SOUNDS.PON);
		}else if(ekind==5){
			// finish and move to the result scene
			gd.selEnd=tvo.tval;
			phase=PHASE.MOVE;
			setFadeOut(0.8f,Color.WHITE,new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					EndSceneRelease();
					getma().CallLoadingScene(new ResultScene(getma()),false);
				}
			});
			gd.pse(SOUNDS.PON);
		}else if(ekind==6){
			// show the sound effect sprite
			window_talk[0].setVisible(false);
			window_talk[1].setVisible(false);
			// Kind 6 hides both windows, shows the sound sprite and waits for a tap. Kind 7 hides
			// the windows and the sound sprite and moves on by itself. Kind 8 hides only the
			// windows, and kind 9 just plays a sound and waits for a tap.
			sp_sound.setVisible(true);
			gd.pse(SOUNDS.PON);
		}else if(ekind==7){
			window_talk[0].setVisible(false);
			window_talk[1].setVisible(false);
			sp_sound.setVisible(false);
			setstep();
		}else if(ekind==8){
			window_talk[0].setVisible(false);
			window_talk[1].setVisible(false);
			setstep();
		}else if(ekind==9){
			gd.pse(SOUNDS.PON);
		}else if(ekind==10){
			// jump to a label
			eventIndex=getLabelNum(eventData.eo.get(eventIndex).tstr);
			onstep=true;
		}
	}

	/**
	 * Moves to the next event and asks for it to be drawn on the next update, not straight away.
	 */
	private void setstep(){
		eventIndex++;
		onstep=true;
	}

	/**
	 * Returns the index of the first event with that label, so with duplicate labels the earliest
	 * wins; it returns -1 when no event has that label.
	 */
	private int getLabelNum(String s){
		int num=-1;
		for(int i=0; i<eventData.eo.size(); i++){
			if(s.equals(eventData.eo.get(i).label)){
				num=i;
				break;
			}
		}
		return num;
	}
}
