/*
 * Opens the food list with counts of 1, 1 and 0 and checks its paging, which rows can be picked,
 * and its links to the minigames and the title.
 */
package isy.hina.wdinner.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FoodListTest extends GameTest {
	/**
	 * Foods with a count of -1, never won, show as ???, while 拉面 shows its 0.
	 */
	private static final String ROWS_PAGE_0 = "豆  1个\n饭团  1个\n拉面  0个\n???\n";

	private void openList() {
		saved(1, 1, 0);
		start();
		press("开始游戏");
	}

	/** The texts of the food rows, top to bottom. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		for (String line : texts().split("\n")) {
			if (line.endsWith("个") || line.equals("???")) sb.append(line).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void listPagesBothWaysAndPicksOnlyFoodsThatAreLeft() {
		openList();
		assertTrue(texts().contains("要款待雏酱什么东西呢？"));
		assertEquals(ROWS_PAGE_0, rows());

		// A tap at x 440 goes one page forward and one at x 40 one page back; two taps either way
		// return to page 0, so the list has two pages.
		tap(440, 250);
		assertEquals("???\n???\n", rows());
		// On page 1 the button with an empty label is dimmed to 0.4 red.
		assertEquals(0.4f, button("").getRed(), 0.01f);
		tap(440, 250);
		assertEquals(ROWS_PAGE_0, rows());
		tap(40, 250);
		assertEquals("???\n???\n", rows());
		tap(40, 250);
		// A food with 0 left is not dimmed, yet a tap on it opens no confirmation.
		assertEquals(1f, button("拉面  0个").getRed(), 0.01f);
		tap(button("拉面  0个"));
		assertFalse(texts().contains("要端出这个吗？"));

		tap(button("豆  1个"));
		assertTrue(texts().contains("要端出这个吗？\n\n\n「豆」\n等级：C\n炒得香香的豆子。\n一颗一颗慢慢吃。"));
		tap(button("还是算了"));
		assertFalse(texts().contains("要端出这个吗？"));
		// Cancelling keeps the count at 1.
		assertEquals(1, activity.pd.itemnum[0]);
	}

	@Test
	public void listLeadsToTheMinigamesAndBackToTheTitle() {
		openList();
		press("食物筹措");
		assertTrue(scene() instanceof MinigagePrepareScene);
		press("准备开饭");
		assertTrue(scene() instanceof PrepareDinnerScene);
		press("回到标题");
		assertTrue(scene() instanceof TitleScene);
	}
}
