/*
 * Runs a pair-matching bonus round between the instruction panel and the prize scene. The
 * constructor queues the textures. prepare builds a white panel with the title, the rules and a
 * start button, hides twelve cards and the counters, and deals the faces. Touches move the phase
 * from INFO through READY to MAIN. In MAIN, onSceneTouchEvent, judge and the modifier callbacks
 * share first, pairs, turn and touchOK. setFinish writes the prize into gd before FoodsGetScene is
 * built, then fades out.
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

/**
 * Concentration: twelve face-down cards hold six pairs. Each turn opens two; a pair stays open,
 * a miss turns back. The game ends after TURNS turns or when every pair is found.
 */
public class BonusScene_sinkei extends BaseScene {
	/**
	 * Touch handling branches on this: INFO takes the start button, MAIN takes cards, and the
	 * other phases ignore touches.
	 */
	private enum PHASE {
		WAIT, MOVE, INFO, MAIN, READY, FINISH;
	};
	private PHASE phase;

	/**
	 * Single textures for the constructor to queue: getName is the key that getSprite and
	 * getBTTextSprite_C look up, and getCode is the path under gfx/ without ".png".
	 */
	private enum TXS {
		SP_TITLE {
			public String getName() {
				return "sp_title";
			}

			public String getCode(GameData gd) {
				return "bgtitle/sp_bg_sinkei";
			}

			public boolean isLoad() {
				return true;
			}
		},
		BT_DEFAULT {
			public String getName() {
				return "bt_default";
			}

			public String getCode(GameData gd) {
				return "common/bt_default";
			}

			public boolean isLoad() {
				return true;
			}
		},

		;
		public abstract String getName();

		public abstract String getCode(GameData gd);

		public abstract boolean isLoad();
	}

	/**
	 * The 4 by 2 grid gives eight tiles, but faces only take the values 1 to 6.
	 */
	private enum TLTXS {
		// Tile 0 is the back, tiles 1 to 6 the faces of the six pairs.
		HINA_SINKEI {
			// A new object on each call; prepare reads only its name, which matches the key that
			// the constructor queued.
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("hina_sinkei",
						"bgs/hina_sinkei", new Intint(4, 2));
			}
		}, ;
		public abstract DefineAnimatedSpriteBase getDas();
	}

	/**
	 * Each judged pair of cards is one turn. Six pairs need at least six turns, so at most four
	 * misses still allow a full score.
	 */
	private static final int TURNS = 10;

	private BTTextSprite bt_start;
	private Sprite sp_title;
	/**
	 * cards and faces share the index: faces[i] is the tile that card i shows when it opens.
	 */
	private AnimatedSprite cards[] = new AnimatedSprite[12];
	private int faces[] = new int[12];
	// The card opened first in this turn, or -1 before it.
	private int first;
	/**
	 * pairs counts matches and turn counts judged turns. text_score and text_turn show them.
	 */
	private int pairs, turn;
	/**
	 * False while a missed pair waits to turn back, so no third card can open.
	 */
	private boolean touchOK;
	/**
	 * The instruction panel; hiding it in detInfo also hides the title, the rules and the start
	 * button attached to it.
	 */
	private Rectangle rect_white;
	private Text text_finish, text_ready, text_info, text_score, text_turn;

	public BonusScene_sinkei(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(1.0f, 1.0f, 1.0f));
		for (int i = 0; i < TXS.values().length; i++) {
			if (TXS.values()[i].isLoad()) {
				if (!TXS.values()[i].getCode(gd).isEmpty()) {
					arTR.add(new TextureCode(TXS.values()[i].getName(),
							TXS.values()[i].getCode(gd)));
				}
			}
		}
		for (int i = 0; i < TLTXS.values().length; i++) {
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null)
				arTTR.add(tdas);
		}
	}

	@Override
	public void prepare() {
		getma().Ad_stop();
		phase = PHASE.INFO;
		rect_white = new Rectangle(0, 0, 480, 800,
				getma().getVertexBufferObjectManager());
		rect_white.setColor(1.0f, 1.0f, 1.0f);
		attachChild(rect_white);

		sp_title = getSprite(TXS.SP_TITLE.getName());
		sp_title.setPosition(0, 0);
		rect_white.attachChild(sp_title);

		text_info = getTEXT_C(gd.font_22, 200);
		text_info.setColor(0.0f, 0.0f, 0.0f);
		String s = "每次翻开两张卡片\n找出一样的雏酱吧！\n一共有" + TURNS + "次机会\n配对成功越多\n得到好食物的几率越大";
		text_info.setText(s);
		text_info.setPosition(240 - text_info.getWidth() / 2, 320);
		rect_white.attachChild(text_info);

		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22,
				false);
		bt_start.setPosition(240 - bt_start.getWidth() / 2, 600);
		bt_start.setText("开始！");
		rect_white.attachChild(bt_start);

		for (int i = 0; i < cards.length; i++) {
			cards[i] = getAnimatedSprite(
					TLTXS.HINA_SINKEI.getDas().mytc.name);
			// Four columns at x 30, 140, 250, 360 and three rows at y 100, 250, 400.
			cards[i].setPosition(i % 4 * 110 + 30, i / 4 * 150 + 100);
			// Hidden until setMain: they are attached after rect_white and would otherwise draw
			// over the panel.
			cards[i].setVisible(false);
			attachChild(cards[i]);
		}

		// two cards of each face, shuffled
		for (int i = 0; i < faces.length; i++) {
			// i / 2 + 1 gives 1, 1, 2, 2 and so on up to 6, 6, so each face appears exactly twice.
			faces[i] = i / 2 + 1;
		}
		// Each of 100 random swaps keeps the set of values, so the pairs survive; a swap with rda
		// equal to rdb changes nothing.
		for (int i = 0; i < 100; i++) {
			int rda = ra.nextInt(faces.length);
			int rdb = ra.nextInt(faces.length);
			int tmp = faces[rda];
			faces[rda] = faces[rdb];
			faces[rdb] = tmp;
		}
		// first at -1 means no card is open in this turn.
		first = -1;
		pairs = 0;
		turn = 0;
		touchOK = true;

		text_score = getTEXT_C(gd.font_22, 20);
		text_score.setColor(0, 0, 0);
		text_score.setVisible(false);
		text_score.setText("0");
		text_score.setScale(2.0f);
		text_score.setPosition(320, 700);
		attachChild(text_score);

		// turns left
		text_turn = getTEXT_C(gd.font_22, 10);
		text_turn.setText("" + TURNS);
		text_turn.setColor(0, 0, 0);
		text_turn.setPosition(120 - text_turn.getWidth() / 2, 650);
		text_turn.setScale(4.0f);
		text_turn.setVisible(false);
		attachChild(text_turn);

		text_ready = getTEXT_C(gd.font_22, 50);
		text_ready.setColor(0.0f, 0.0f, 0.0f);
		text_ready.setText("预备");
		text_ready.setPosition(240 - text_ready.getWidth() / 2,
				400 - text_ready.getHeight() / 2);
		text_ready.setScale(4.0f);
		text_ready.setVisible(false);
		attachChild(text_ready);

		text_finish = getTEXT_C(gd.font_22, 50);
		text_finish.setColor(0.0f, 0.0f, 0.0f);
		text_finish.setText("结——束——");
		text_finish.setPosition(240 - text_finish.getWidth() / 2,
				400 - text_finish.getHeight() / 2);
		text_finish.setScale(3.0f);
		text_finish.setVisible(false);
		attachChild(text_finish);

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
		if (e.getAction() == KeyEvent.ACTION_DOWN
				&& e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back leaves the game in any phase.
			getma().GameFinish();
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Detaches what EndSceneRelease queued, once the update has run.
		batchDetLoop();

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {

		// Col.hitcheck and the button checks read the touch from pos.
		pos.x = pte.getX();
		pos.y = pte.getY();
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if (phase == PHASE.INFO) {
				// The button is attached to rect_white, so the panel's position is added to the
				// button's own.
				bt_start.checkTouch(rect_white);
			} else if (phase == PHASE.MAIN && touchOK) {
				for (int i = 0; i < cards.length; i++) {
					// Only a face-down card opens.
					if (Col.hitcheck(this, cards[i])
							&& cards[i].getCurrentTileIndex() == 0) {
						cards[i].setCurrentTileIndex(faces[i]);
						gd.pse(SOUNDS.CUR);
						// For example, touching card 3 and then card 7 sets first to 3, then calls
						// judge(3, 7) and resets first to -1.
						if (first < 0) {
							first = i;
						} else {
							judge(first, i);
							first = -1;
						}
						// Returning here lets one touch open at most one card.
						return false;
					}
				}
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {

			if (phase == PHASE.INFO) {
				// True only when the press began on the button and ends on it.
				if (bt_start.checkRelease(rect_white)) {
					detInfo();
					gd.pse(SOUNDS.DECIDE);
				}
			}
			// Cleared on every release, so a later release cannot count an earlier press.
			lastbt = null;
		}
		return false;
	}

	/**
	 * Ends a turn on cards a and b: a pair stays open, a miss turns back after a moment, during
	 * which no card opens.
	 */
	public void judge(final int a, final int b) {
		// turn is counted before the check, so after the third turn the display reads 7.
		turn++;
		text_turn.setText("" + (TURNS - turn));
		// A matched pair keeps a nonzero tile, so its cards can't be opened again.
		if (faces[a] == faces[b]) {
			pairs++;
			text_score.setText("" + pairs);
			gd.pse(SOUNDS.SEIKAI);
		} else {
			gd.pse(SOUNDS.BOO);
			touchOK = false;
			// After 0.6 s both cards go back to tile 0 and touches resume.
			cards[b].registerEntityModifier(new DelayModifier(0.6f,
					new IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							cards[a].setCurrentTileIndex(0);
							cards[b].setCurrentTileIndex(0);
							touchOK = true;
						}
					}));
		}
		// Checked after either branch, so the round can end early: the sixth pair (12 / 2) ends it
		// even before turn 10.
		if (pairs >= faces.length / 2 || turn >= TURNS) {
			setFinish();
		}
	}

	/**
	 * setMain runs only in the callback of the one-second delay, so cards can't be touched during
	 * it; the ready text then fades out over 0.6 s.
	 */
	public void detInfo() {
		rect_white.setVisible(false);
		phase = PHASE.READY;
		text_ready.setVisible(true);
		text_ready.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(1.0f, new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						text_ready.setText("开始！");
						text_ready.setPosition(
								240 - text_ready.getWidth() / 2,
								400 - text_ready.getHeight() / 2);
						setMain();
						gd.pse(SOUNDS.FUESTART);
					}
				}), new AlphaModifier(0.6f, 1.0f, 0.0f)));

	}

	/**
	 * Shows the cards and counters and lets onSceneTouchEvent take cards.
	 */
	public void setMain() {
		phase = PHASE.MAIN;
		for (int i = 0; i < cards.length; i++) {
			cards[i].setVisible(true);
		}
		text_score.setVisible(true);
		text_turn.setVisible(true);
	}

	public void setFinish() {
		// FINISH stops all touch handling, including a card opened during the closing animation.
		phase = PHASE.FINISH;
		text_finish.setVisible(true);
		gd.pse(SOUNDS.FUE);
		// Prize tier by pairs found: all six give tier 3, 4 to 5 tier 2, 2 to 3 tier 1, fewer
		// tier 0; the count is always 1.
		if (pairs >= 6) {
			gd.getitem = gd.getRandomItem(3);
		} else if (pairs >= 4) {
			gd.getitem = gd.getRandomItem(2);
		} else if (pairs >= 2) {
			gd.getitem = gd.getRandomItem(1);
		} else {
			gd.getitem = gd.getRandomItem(0);
		}
		gd.getnum = 1;

		// The finish text shrinks from scale 3 to 2 over 0.6 s, waits 1 s, then a 0.5 s white fade
		// runs, about 2.1 s in all.
		text_finish.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.6f, 3.0f, 2.0f), new DelayModifier(1f,
						new IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								setFadeOut(0.5f, Color.WHITE,
										new IEntityModifierListener() {
											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {

											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												// The scene is released before the loading scene is
												// called, so its textures unload and its children
												// are queued for detaching.
												EndSceneRelease();
												getma().CallLoadingScene(
														new FoodsGetScene(getma()),
														false);
											}
										});

							}
						})));
	}

}
