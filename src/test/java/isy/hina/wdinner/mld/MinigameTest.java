/*
 * Plays each of the four minigames from the minigame menu, forcing the menu's pick, and checks the
 * food each result wins. The last test then checks that the win is saved and shows in the food
 * list. menu swaps the scene's Random once the menu has loaded, and play goes through the rules
 * screen and the countdown. assertWon waits for the result scene and reads the food won from
 * GameData.
 */
package isy.hina.wdinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class MinigameTest extends GameTest {
	/** From the title to the minigame menu, where 玩小游戏 will pick game (0 to 3). */
	private void menu(final int game) {
		saved(1, 1);
		start();
		press("开始游戏");
		press("食物筹措");
		// The scene's ra is swapped after press has loaded the menu; every nextInt then returns
		// game, whatever the bound, so 玩小游戏 opens that game.
		scene().ra = new Random() {
			@Override
			public int nextInt(int bound) {
				return game;
			}
		};
	}

	/** Opens the game, reads its rules, starts it and waits for the countdown. */
	private void play(int game) {
		menu(game);
		press("玩小游戏");
		assertTrue(texts().contains("开始！"));
		press("开始！");
	}

	/**
	 * Only the scene's direct AnimatedSprite children, in the order they were attached.
	 */
	private List<AnimatedSprite> cards() {
		List<AnimatedSprite> cards = new ArrayList<AnimatedSprite>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity c = scene().getChildByIndex(i);
			if (c instanceof AnimatedSprite) cards.add((AnimatedSprite) c);
		}
		return cards;
	}

	/** The finish, the fade, and the food that the game won. */
	private void assertWon(int rank, int count) {
		// Three seconds cover the game's finish, the fade and the load of FoodsGetScene.
		run(3);
		assertTrue(scene() instanceof FoodsGetScene);
		GameData gd = activity.gd;
		assertEquals(rank, gd.getID(gd.getitem).rank);
		assertEquals(count, gd.getnum);
		assertTrue(texts().contains("「" + gd.getitem + "」\n" + count + "个入手！"));
	}

	@Test
	public void menuGoesBackToTheTitle() {
		menu(0);
		assertTrue(texts().contains("通过玩迷你小游戏，获得食物吧"));
		press("回到标题");
		assertTrue(scene() instanceof TitleScene);
	}

	@Test
	public void scratchOpensThreeCardsAndTheHitsEarnTheFood() {
		play(0);
		assertTrue(scene() instanceof BonusScene_Scrach);
		List<AnimatedSprite> cards = cards();
		tap(cards.get(0));
		tap(cards.get(0));
		tap(cards.get(1));
		assertEquals(0, cards.get(2).getCurrentTileIndex());
		tap(cards.get(2));
		int hits = 0;
		for (int i = 0; i < 3; i++) {
			int tile = cards.get(i).getCurrentTileIndex();
			// An opened card shows tile 1 or 2, and tile 1 is counted as a hit.
			assertTrue(tile == 1 || tile == 2);
			if (tile == 1) hits++;
		}
		// After three cards are open, a fourth does not open.
		tap(cards.get(3));
		assertEquals(0, cards.get(3).getCurrentTileIndex());
		// Hits 0 to 3 give ranks 0, 0, 1 and 2, and exactly one hit gives two of the food: one hit
		// wins two rank 0 foods, three hits win one rank 2 food.
		assertWon(new int[] {0, 0, 1, 2}[hits], hits == 1 ? 2 : 1);
	}

	@Test
	public void findTheOddOneScoresRightTapsAndWrongOnesCostASecond() throws Exception {
		play(1);
		assertTrue(scene() instanceof BonusScene_Sagasi);
		// In each of four rounds exactly one card shows a nonzero tile, and that is the card to
		// tap.
		for (int round = 0; round < 4; round++) {
			run(0.2f);
			AnimatedSprite odd = null;
			for (AnimatedSprite s : cards()) {
				if (s.getCurrentTileIndex() != 0) {
					assertEquals(null, odd);
					odd = s;
				}
			}
			tap(odd);
		}
		assertEquals("4", ((Text) field(scene(), "text_score")).getText().toString());
		run(0.2f);
		Text time = (Text) field(scene(), "text_time");
		int before = Integer.parseInt(time.getText().toString());
		// A tile 0 card is a wrong tap and costs one second of the shown time.
		for (AnimatedSprite s : cards()) {
			if (s.getCurrentTileIndex() == 0) {
				tap(s);
				break;
			}
		}
		assertEquals(before - 1, Integer.parseInt(time.getText().toString()));
		// Waits out the clock; four right taps end in one rank 1 food.
		run(12);
		assertWon(1, 1);
	}

	@Test
	public void namePlateHasExactlyOneRightName() {
		play(2);
		assertTrue(scene() instanceof BonusScene_NamePlate);
		List<String> right = Arrays.asList("かぎやまひな", "键山雏", "kagiyamahina");
		// Each of six rounds has exactly one plate, a sprite with one text child, that shows one
		// of the three right names.
		for (int round = 0; round < 6; round++) {
			run(0.2f);
			Sprite answer = null;
			for (int i = 0; i < scene().getChildCount(); i++) {
				IEntity c = scene().getChildByIndex(i);
				if (c instanceof Sprite && ((Sprite) c).getChildCount() == 1
						&& right.contains(((Text) ((Sprite) c).getChildByIndex(0)).getText().toString())) {
					assertEquals(null, answer);
					answer = (Sprite) c;
				}
			}
			tap(answer);
		}
		// Six right answers end in one rank 2 food once the time runs out.
		run(16);
		assertWon(2, 1);
	}

	@Test
	public void concentrationKeepsPairsOpenAndEndsWhenAllAreFound() throws Exception {
		play(3);
		assertTrue(scene() instanceof BonusScene_sinkei);
		int[] faces = (int[]) field(scene(), "faces");
		List<AnimatedSprite> cards = cards();
		// b becomes the first card that matches card a's face and c the first card with another
		// face, so tapping a and then c is a miss.
		int a = 0, b = 1, c = 2;
		while (faces[b] != faces[a]) b++;
		while (faces[c] == faces[a]) c++;
		// a miss turns both back
		tap(cards.get(a));
		tap(cards.get(c));
		// A third card does not open while two are face up.
		tap(cards.get(b));
		assertEquals(0, cards.get(b).getCurrentTileIndex());
		// After a second, the missed pair is face down again.
		run(1);
		assertEquals(0, cards.get(a).getCurrentTileIndex());
		assertEquals(0, cards.get(c).getCurrentTileIndex());
		// every pair, one turn each
		for (int f = 1; f <= 6; f++) {
			for (int i = 0; i < faces.length; i++) {
				if (faces[i] == f) tap(cards.get(i));
			}
		}
		for (int i = 0; i < faces.length; i++) {
			assertEquals(faces[i], cards.get(i).getCurrentTileIndex());
		}
		// Finding every pair wins one rank 3 food.
		assertWon(3, 1);
	}

	@Test
	public void theFoodWonIsCreditedAndListed() throws Exception {
		play(3);
		int[] faces = (int[]) field(scene(), "faces");
		// b is the first card whose face differs from card 0's, so every turn is a miss.
		int b = 1;
		while (faces[b] == faces[0]) b++;
		for (int turn = 0; turn < 10; turn++) {
			tap(cards().get(0));
			tap(cards().get(b));
			// Gives the two cards time to turn back before the next turn.
			run(0.7f);
		}
		// Ten misses end the game with one rank 0 food.
		assertWon(0, 1);
		GameData gd = activity.gd;
		int n = gd.getIDnum(gd.getitem);
		// The saved game already held one of this food, so the win makes two.
		assertEquals(2, prefs().getInt("itemnum_" + n, -1));
		// Rank 0 is shown as level C.
		assertTrue(texts().contains("等级:C"));
		press("回到食物筹措首页");
		assertTrue(scene() instanceof MinigagePrepareScene);
		press("准备开饭");
		assertTrue(texts().contains(gd.getitem + "  2个"));
	}
}
