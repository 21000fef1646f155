/*
 * Wraps one SharedPreferences file in a lazily created singleton and copies values between it and
 * the player and selection objects. getInstance must run with a Context before any instance
 * method, since the constructor fills the static settings and editor that every method uses. Loads
 * read each key with a default for when it is absent. Saves go through the one shared editor,
 * which save_common flushes with apply, and save_intadc and reset flush with commit.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import isy.hina.wdinner.mld.GameData;
import isy.hina.wdinner.mld.PlayerData;

/**
 * データの読み書きを行う、SharedPreferencesの取扱い
 * 利用クラスからのインスタンス参照は、getInstanceにて取得
 */
public class SPUtil {
    /**
     * Static and shared by all callers; set only in the constructor.
     */
    static private SharedPreferences settings;
    static private SharedPreferences.Editor editor;
    private static SPUtil instance;

    int dummy = 0;

    /**
     * Synchronized so concurrent first calls build a single instance; the Context passed on any
     * later call is ignored.
     */
    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) instance = new SPUtil(context);
        return instance;
    }

    // This constructor is private.
    private SPUtil(Context context) {
        settings = context.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
        editor = settings.edit();
    }


    //---------------------------------データ読み書き---------------------------------------

    /**
     * 基本の変数を保存する
     * 現在、int、float、boolean、long、Stringに対応
     *
     * @param v 保存するオブジェクト。全てObjectで受け取る。
     * @param s 保存するためのkey
     */
    public void save_common(Object v, String s) {
        // Matches on the exact boxed class, so a null v throws NullPointerException, and other
        // types such as Double are only logged. apply still runs and writes, in the background,
        // any edits pending on the shared editor.
        if (v.getClass() == Integer.class) {
            editor.putInt(s, (Integer) v);
        } else if (v.getClass() == Float.class) {
            editor.putFloat(s, (Float) v);
        } else if (v.getClass() == Boolean.class) {
            editor.putBoolean(s, (Boolean) v);
        } else if (v.getClass() == Long.class) {
            editor.putLong(s, (Long) v);
        } else if (v.getClass() == String.class) {
            editor.putString(s, (String) v);
        } else Log.d("ae", "/////ERROR!!!//////\nCant save this type:" + v.getClass());
        editor.apply();
    }

    /**
     * プレイヤーデータ全ての保存
     */
    public void save_all(PlayerData pd) {
        // Only intAD is written here.
        save_intadc(pd);
    }

    /**
     * すべてのパラメータ読み込み
     */
    public void load_all(PlayerData pd) {
        // Each loader reads its own keys, so the order does not change the result.
        load_system(pd);
        load_intadc(pd);
        load_base(pd);
        load_game(pd);
    }

    /**
     * Logs the entry count, then every key with its value.
     */
    public void checkAll() {
        Log.d("ae", "sps:" + settings.getAll().size());
        for (String key : settings.getAll().keySet()) {
            Log.d("ae", key + " => " + settings.getAll().get(key));
        }
    }

    /**
     * その他設定パラメータの読み込み
     */
    public void load_base(PlayerData pd) {
        String key = "isOpeningEnd";
        pd.isOpeningEnd = settings.getBoolean(key, false);

        key = "exMusicLoop";
        pd.exMusicLoop = settings.getBoolean(key, false);
    }

    public void load_game(PlayerData pd) {
        String key;
        for (int i = 0; i < pd.itemnum.length; i++) {
            key = "itemnum_" + i;
            // A slot with no stored value loads as -1.
            pd.itemnum[i] = settings.getInt(key,-1);
        }
    }

    /**
     * 選択中の食材コードと食材数をgdに読み込む
     * @param gd
     */
    public void load_selEX(GameData gd) {
        String key;
        key = "selCode";
        // When nothing is stored, the selection defaults to code "mame" with zero foods.
        gd.selCode = settings.getString(key,"mame");

        key = "selFoodsNum";
        gd.selFoodsNum = settings.getInt(key,0);
    }

    /**
     * システム系パラメータの読み込み
     */
    public void load_system(PlayerData pd) {
        String key = "vol_se";
        pd.vol_se = settings.getInt(key, 3);

        key = "vol_bgm";
        pd.vol_bgm = settings.getInt(key, 3);

        key = "onGame";
        pd.onGame = settings.getBoolean(key,false);

        key = "lastMain";
        pd.lastMain = settings.getBoolean(key, false);

        key = "onDinner";
        pd.onDinner = settings.getBoolean(key, false);

        key = "firstTime";
        // firstTime defaults to true, unlike the other flags, so an empty file reads as a first
        // run.
        pd.firstTime = settings.getBoolean(key, true);
    }

    public void save_intadc(PlayerData pd) {
        String key = "intAD";
        editor.putInt(key,pd.intAD);
        // commit writes synchronously, unlike the apply in save_common.
        editor.commit();
    }

    public void load_intadc(PlayerData pd) {
        String key = "intAD";
        pd.intAD = settings.getInt(key,0);
    }


    //---------------------------------データ読み書きここまで---------------------------------------

    public void load() {
    }

    public void reset() {
        // Removes every key in the file and writes at once, so later loads return their defaults.
        editor.clear().commit();
    }

}
