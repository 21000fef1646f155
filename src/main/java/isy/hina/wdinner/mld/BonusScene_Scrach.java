/*
 * Runs a scratch-card bonus round in which the player opens three of nine hidden cards, four of
 * which are winners, and turns the number of winners into a food reward. The constructor registers
 * textures, and prepare builds the instruction layer, the card grid and the status texts and
 * shuffles the winners. Touch handling moves phase from INFO through READY to MAIN and then
 * FINISH, with detInfo and setFinish driving the timed transitions. setFinish writes the reward
 * into gd and ends by fading out and loading FoodsGetScene.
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

public class BonusScene_Scrach extends BaseScene {
	private BTTextSprite bt_start;
	private Sprite sp_title;
	/**
	 * Cards and their outcomes share an index, so hits[i] says whether hinas[i] is a winner; both
	 * arrays must stay the same length.
	 */
	private AnimatedSprite hinas[] = new AnimatedSprite[9];
	private boolean hits[] = new boolean[9];
	/**
	 * atari counts winners opened and open counts cards opened; since the round ends at three
	 * opens, atari is between 0 and 3.
	 */
	private int atari, open;
	private Rectangle rect_white;
	private Text text_finish, text_ready, text_info;
	/**
	 * WAIT and MOVE are never assigned by the code shown; prepare starts at INFO.
	 */
	private enum PHASE {
		WAIT, MOVE, INFO, MAIN, READY, FINISH;
	};
	private PHASE phase;

	private enum TXS {
		SP_TITLE {
			public String getName() {
				return "sp_title";
			}

			public String getCode(GameData gd) {
				return "bgtitle/sp_bg_scrach";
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

	private enum TLTXS {
		HINA_SCRACH {
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("hina_scrach",
						"bgs/hina_scrach", new Intint(2, 2));
			}
		}, ;
		public abstract DefineAnimatedSpriteBase getDas();
	}

	public BonusScene_Scrach(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(1.0f, 1.0f, 1.0f));
		// Only entries whose isLoad is true and whose code is non-empty are added to arTR as name
		// and code pairs.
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
		// A 480 by 800 white layer covers the scene and holds the title, the instructions and the
		// start button, so hiding it in detInfo hides all three.
		rect_white = new Rectangle(0, 0, 480, 800,
				getma().getVertexBufferObjectManager());
		rect_white.setColor(1.0f, 1.0f, 1.0f);
		attachChild(rect_white);

		sp_title = getSprite(TXS.SP_TITLE.getName());
		sp_title.setPosition(0, 0);
		rect_white.attachChild(sp_title);

		text_info = getTEXT_C(gd.font_22, 200);
		text_info.setColor(0.0f, 0.0f, 0.0f);
		String s = "点击进行刮刮乐\n一起刮出雏酱吧\n三次机会内刮出的雏酱越多\n得到好食物的几率越大";
		text_info.setText(s);
		// Centering on x = 240 uses half the layer's 480 width.
		text_info.setPosition(240 - text_info.getWidth() / 2, 320);
		rect_white.attachChild(text_info);

		bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22,
				false);
		bt_start.setPosition(240 - bt_start.getWidth() / 2, 600);
		bt_start.setText("开始！");
		rect_white.attachChild(bt_start);

		for (int i = 0; i < hinas.length; i++) {
			hinas[i] = getAnimatedSprite(
					TLTXS.HINA_SCRACH.getDas().mytc.name);
			// Lays the cards out in a three by three grid; for example, i = 5 gives column 2 and
			// row 1, so x = 2*140+40 = 320 and y = 1*160+100 = 260.
			hinas[i].setPosition(i % 3 * 140 + 40, i / 3 * 160 + 100);
			hinas[i].setVisible(false);
			attachChild(hinas[i]);
		}

		// four winning cards, shuffled among the nine
		for (int i = 0; i < hits.length; i++) {
			hits[i] = false;
		}
		hits[0] = true;
		hits[1] = true;
		hits[2] = true;
		hits[3] = true;
		// Each step swaps two random slots, so exactly four entries stay true whatever the
		// indices; a swap where rda equals rdb does nothing.
		for (int i = 0; i < 100; i++) {
			int rda = ra.nextInt(9);
			int rdb = ra.nextInt(9);
			boolean tmp = hits[rda];
			hits[rda] = hits[rdb];
			hits[rdb] = tmp;
		}
		open = 0;
		atari = 0;
		text_ready = getTEXT_C(gd.font_22, 50);
		text_ready.setColor(0.0f, 0.0f, 0.0f);
		text_ready.setText("预备");
		text_ready.setPosition(240 - text_ready.getWidth() / 2,
				400 - text_ready.getHeight() / 2);
		// The text starts invisible and enlarged; detInfo shows it, and its fade ends with alpha
		// 0.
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
			// Only the back key's down action exits; the method reports false in every case.
			getma().GameFinish();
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

		// Records the touch point in the inherited pos field before the phase-specific checks run.
		pos.x = pte.getX();
		pos.y = pte.getY();
		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if (phase == PHASE.INFO) {
				bt_start.checkTouch(rect_white);
			} else if (phase == PHASE.MAIN) {
				for (int i = 0; i < hinas.length; i++) {
					if (Col.hitcheck(this, hinas[i])) {
						// Tile 0 is the unopened face, so cards already turned to tile 1 (winner)
						// or tile 2 (miss) ignore further touches.
						if (hinas[i].getCurrentTileIndex() == 0) {
							print("touch");
							if (hits[i]) {
								atari++;
								hinas[i].setCurrentTileIndex(1);
							} else {
								hinas[i].setCurrentTileIndex(2);
							}
							open++;
							gd.pse(SOUNDS.CUR);
							// On the third open setFinish moves phase to FINISH, so later touches
							// match no branch.
							if (open >= 3) {
								setFinish();
							}
							// Returning here makes one touch open at most one card, even if card
							// bounds overlap.
							return false;
						}
					}
				}
			}
		} else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {

			if (phase == PHASE.INFO) {
				// The start action fires only when release lands on the button that checkTouch
				// armed on the down event.
				if (bt_start.checkRelease(rect_white)) {
					detInfo();
					gd.pse(SOUNDS.DECIDE);
				}
			} else if (phase == PHASE.MAIN) {

			}
			// Every up or cancel clears lastbt, whatever the phase.
			lastbt = null;
		}
		return false;
	}

	/**
	 * Builds a listener that hides its entity once a modifier finishes.
	 */
	public IEntityModifierListener getDel() {
		return new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	/**
	 * Switches from the instructions to the countdown; the cards stay hidden and phase stays READY
	 * until the one-second delay ends.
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
						// The new text has a different width, so it is re-centered before the 0.6
						// second fade that follows in the sequence.
						text_ready.setText("开始！");
						text_ready.setPosition(
								240 - text_ready.getWidth() / 2,
								400 - text_ready.getHeight() / 2);
						setMain();
						gd.pse(SOUNDS.FUESTART);
					}
				}), new AlphaModifier(0.6f, 1.0f, 0.0f)));

	}

	public void setMain() {
		phase = PHASE.MAIN;
		for (int i = 0; i < hinas.length; i++) {
			hinas[i].setVisible(true);
		}
	}

	/**
	 * Marks the round over, picks the reward from the winner count and chains the closing
	 * animations.
	 */
	public void setFinish() {
		phase = PHASE.FINISH;
		text_finish.setVisible(true);
		gd.pse(SOUNDS.FUE);
		// ランダムなアイテムと数を決定
		gd.getitem = "豆";
		gd.getnum = 1;
		// Winners map to a getRandomItem argument and a count: 0 gives argument 0 and 1 item, 1
		// gives argument 0 and 2 items, 2 gives argument 1 and 1 item, and 3 gives argument 2 and
		// 1 item.
		if (atari == 0) {
			gd.getitem = gd.getRandomItem(0);
			gd.getnum = 1;
		} else if (atari == 1) {
			gd.getitem = gd.getRandomItem(0);
			gd.getnum = 2;
		} else if (atari == 2) {
			gd.getitem = gd.getRandomItem(1);
			gd.getnum = 1;
		} else {
			gd.getitem = gd.getRandomItem(2);
			gd.getnum = 1;
		}

		// The text shrinks from scale 3 to 2 over 0.6 seconds and then waits 1 second. After that
		// a 0.5 second white fade starts, and the next scene loads only when the fade finishes.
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
												// 終わり、アイテムゲットシーン
												EndSceneRelease();
												// Releases this scene before asking the activity to
												// load FoodsGetScene, which reads the reward stored
												// in gd.
												getma()
														.CallLoadingScene(
																new FoodsGetScene(
																		getma()),
																false);
											}
										});

							}
						})));
	}

}
