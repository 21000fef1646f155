/*
 * Holds the player's volume settings, progress flags and per-food item counts. plusItem and
 * minusItem write each changed count to storage under "itemnum_" plus the index.
 */
package isy.hina.wdinner.mld;

import miroTo.MultiSceneActivity;
import miroTo.SPUtil;

public class PlayerData {
	// -------------------------------------- 構造オブジェクト参照
	private MultiSceneActivity malink;

	//SE_VOLUME、BGM_VOLUME、0：無音、1：0.4、2：0.8、3：最大
	public int vol_se;
	public int vol_bgm;

	public boolean isOpeningEnd;
	public int intAD;
	public boolean onGame;
	public boolean lastMain;
	public boolean exMusicLoop;
	public boolean firstTime;
	public boolean onDinner;
	public int[] itemnum;

	public PlayerData( MultiSceneActivity ma ) {
		malink = ma;
		vol_se = 3;
		vol_bgm = 3;
		isOpeningEnd = false;
		intAD = 0;
		onGame = false;
		lastMain = false;
		exMusicLoop = false;
		firstTime = true;
		onDinner = false;

		// Keeps one count per entry of gd.id, all starting at -1. PrepareDinnerScene shows -1 as
		// "???" and does not let it be selected.
		itemnum = new int[ma.gd.id.size()];
		for(int i=0; i<itemnum.length; i++)
		{
			itemnum[i] = -1;
		}
	}
	
	
	
	public float getVolume(int code)
	{
		// Maps levels 0 to 3 to 0.0, 0.4, 0.8 and 1.0; any other code also gives 1.0.
		return code == 0 ? 0.0f : code == 1 ? 0.4f : code == 2 ? 0.8f : 1.0f;
	}
	

	public void plusItem(int code)
	{
		// Any count of 0 or below, including -1, becomes exactly 1.
		if(itemnum[code] <= 0)
		{
			itemnum[code] = 1;
		}else{
			itemnum[code]++;
		}
		
		SPUtil.getInstance(malink).save_common(itemnum[code], "itemnum_"+code);
	}
	
	public void plusItem(int code, int val)
	{
		// The same rule as the single-item version: -1 plus 3 gives 3, while 2 plus 3 gives 5.
		if(itemnum[code] <= 0)
		{
			itemnum[code] = val;
		}else{
			itemnum[code] += val;
		}
		
		SPUtil.getInstance(malink).save_common(itemnum[code], "itemnum_"+code);
	}
	public void minusItem(int code)
	{
		itemnum[code]--;
		// The count is clamped at 0, so -1 becomes 0 rather than -2.
		if(itemnum[code] <= 0)
		{
			itemnum[code] = 0;
		}
		
		SPUtil.getInstance(malink).save_common(itemnum[code], "itemnum_"+code);
	}
	
	public void setItemnum(int code, int val)
	{
		// Unlike plusItem and minusItem, this does not write to storage.
		itemnum[code] = val;
	}
}
