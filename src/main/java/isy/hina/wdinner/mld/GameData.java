/*
 * Holds data shared across scenes: the item table read from data/itemdata.csv in the constructor,
 * the 22-point font and sound effects created by LoadData, and values scenes pass on, such as the
 * obtained item name and count. LoadData, which uses the activity's texture, font and sound
 * managers, is a separate call from the constructor. Lookups by item name scan the table in file
 * order.
 */
package isy.hina.wdinner.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {
	/**
	 * Filled by LoadData in SOUNDS constant order; pse picks entries by ordinal.
	 */
	public ArrayList<Sound> se;

	public Font font_22;
	public boolean LoadedFirst;


	public ArrayList<ItemData> id;

	public String selCode;
	public int selEnd;
	public int selFoodsNum;

	public String getitem;
	public int getnum;




	public GameData(MultiSceneActivity ma){
		se = new ArrayList<Sound>();

		id = new ArrayList<ItemData>();

		readCSVItemData(ma);

		selCode = "";
		selEnd =0;
		selFoodsNum = 0;

		getitem = "豆";
		getnum = 0;
	}
	public void LoadData(MultiSceneActivity ma) {
		Log.d("gd","sound loading");
		ITexture FontTexture22 = new BitmapTextureAtlas(ma.getTextureManager(),1024,  1024,TextureOptions.BILINEAR);
		font_22 = FontFactory.createFromAsset(ma.getFontManager(),FontTexture22, ma.getAssets(), "fonts/keifont.ttf", 22, true, -1);
		font_22.load();

		// Tries se_<name>.ogg, then .wav; when both fail, only a log line is written and no entry
		// is added.
		for(int i=0;i<SOUNDS.values().length;i++){
			try{
				Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].sname()+".ogg");
				se.add(so);
			}catch(Exception e){
				e.printStackTrace();
				try{
					Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].sname()+".wav");
					se.add(so);
				}catch(Exception e2){
					e2.printStackTrace();
					Log.d("ae","cant find this file:"+SOUNDS.values()[i].sname());
				}
			}
		}
		// A volume failure is logged, so the glyph setup below still runs.
		try{
			setVol(ma.pd);
		}catch (Exception e) {
			e.printStackTrace();
			Log.d("ae","sevol error");
		}
		// Pre-renders the listed kana, Latin letters, digits and symbols into the font atlas.
		standardLetterpacks(font_22);
		LoadedFirst = false;
	}
	private void standardLetterpacks(Font font){
		font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ".toCharArray());
		font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ".toCharArray());
		font.prepareLetters("ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray());
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/「」[]()（）☆!?！？…～,、。\\￥:;：；".toCharArray());
	}
	public void pse(SOUNDS s){
		Sound ts = se.get(s.ordinal());
		// A null entry falls back to the first sound.
		if (ts == null) {
			se.get(0).play();
		} else {
			ts.play();
		}
	}
	private void readCSVItemData(MultiSceneActivity ma) {
		AssetManager assets = ma.getResources().getAssets();
		InputStream is;
		try {
			is = assets.open("data/itemdata.csv");
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			StringTokenizer st;
			boolean first = true;
			for(;;) {
				String line = br.readLine();
				if(line == null)break;
				st = new StringTokenizer(line, ",");
				// the first line is the header
				if(first) {
					first = false;
					continue;
				}
				String pname = st.nextToken();
				int prank = Integer.parseInt(st.nextToken());
				String pcode = st.nextToken();
				String pInfo = st.nextToken().replaceAll("@n","\n");
				String pesound = st.nextToken();
				id.add(new ItemData(pname,prank,pcode,pInfo,pesound));
			}
			br.close();
		} catch (IOException e) {
			Log.d("gd","read error");
			e.printStackTrace();
		}
	}

	public void setVol(PlayerData pd){
		Log.d("ae","gd:sesize:"+se.size());
		for(int i=0;i<se.size();i++){
			se.get(i).setVolume(pd.getVolume(pd.vol_se));
		}
	}

	/**
	 * 0 gives C, 1 gives B, 2 gives A, and any other value, such as 3 or -1, gives S.
	 */
	public String getRank(int n){
		return n == 0 ? "C":(n ==1 ?"B":n ==2 ?"A":"S");
	}

	/**
	 * Returns the first row whose name equals the argument, or null; the argument must not be
	 * null.
	 */
	public ItemData getID(String name){
		for(int i=0;i<id.size();i++){
			if(name.equals(id.get(i).name)){
				return id.get(i);
			}
		}
		Log.d("ae","cant find:"+name);
		return null;
	}
	public int getIDnum(String name){
		for(int i=0;i<id.size();i++){
			if(name.equals(id.get(i).name)){
				return i;
			}
		}
		Log.d("ae","cant find:"+name);
		return -1;
	}

	/**
	 * Picks a random name among rows of the given rank by shuffling the matches; with no match,
	 * get(0) throws IndexOutOfBoundsException.
	 */
	public String getRandomItem(int rank) {
		ArrayList<String> gar = new ArrayList<String>();
		for(int i=0;i<id.size();i++){
			if(id.get(i).rank==rank){
				gar.add(id.get(i).name);
			}
		}
		Collections.shuffle(gar);
		return gar.get(0);
	}

}
