/*
 * Runs a timed bonus quiz in which four copies of one picture are shown, each labelled with a
 * name, and the player taps the one whose label is spelled correctly. The constructor queues three
 * textures, and prepare builds an instruction card with a start button, plus hidden tiles, score,
 * timer and banners. Releasing the start button calls detInfo, which calls setMain after a
 * one-second delay. From then on onManagedUpdate counts the timer down, onSceneTouchEvent scores
 * taps, and setHinas relabels the tiles after each correct answer. When the count runs out,
 * setFinish picks a reward tier from the score and, after its animations, loads FoodsGetScene.
 */
package isy.hina.wdinner.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * ボーナスシーン 鍵山雛試験 - Nameplate -
 */
public class BonusScene_NamePlate extends BaseScene {
    /**
     * Each constant gives the texture name that getSprite looks up and the path to load; all three
     * return true from isLoad.
     */
    private enum TXS {
        SP_TITLE(){
            public String	getName() { return "sp_title"; }
            public String	getCode(GameData gd) { return "bgtitle/sp_bg_nameplate"; }
            public boolean	isLoad() { return true; }
        },
        BT_DEFAULT() {
            public String	getName() { return "bt_default"; }
            public String	getCode(GameData gd) { return "common/bt_default"; }
            public boolean	isLoad() { return true; }
        },
        SP_HINA() {
            public String	getName() { return "sp_hina"; }
            public String	getCode(GameData gd) { return "bgs/hinaname"; }
            public boolean	isLoad() { return true; }
        };

        public abstract String	getName();
        public abstract String	getCode(GameData gd);
        public abstract boolean	isLoad();
    }

    public BonusScene_NamePlate(MultiSceneActivity baseActivity) {
        super(baseActivity);

        setBackground(new Background(1,1,1));

        // Queues a TextureCode for each entry whose isLoad is true and whose path is non-empty, so
        // here all three qualify.
        for(int i =0;i < TXS.values().length;i++) {
            if(TXS.values()[i].isLoad())
                if(!TXS.values()[i].getCode(gd).isEmpty())	arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode(gd)));
        }
    }

    /**
     * Only INFO, READY, MAIN and FINISH are assigned in this class; touches act in INFO and MAIN,
     * and the timer runs only in MAIN.
     */
    private enum PHASE {
        WAIT,
        MOVE,
        INFO,
        MAIN,
        READY,
        FINISH
    }

    private PHASE phase;

    private Rectangle rect_white;

    private Sprite sp_title;

    private BTTextSprite bt_start;
    private Text text_info;

    private Text text_score;
    private Text text_time;
    private Text text_ready;
    private Text text_finish;

    private Sprite[] hinas = new Sprite[4];
    private Text[] text_hname = new Text[4];

    /**
     * Correct answers this round; it is shown in text_score and used by setFinish to choose the
     * reward tier.
     */
    private int atari;
    /**
     * Index 0 to 3 of the tile that carries the correct name, set by setHinas.
     */
    private int ansnum;
    /**
     * Remaining time counted in update calls; the display shows count/60.
     */
    private int count;
    /**
     * Blocks answers while tiles fade in. It is cleared on a correct answer and set again when a
     * tile's 0.1 second fade ends.
     */
    private boolean touchOK;

    @Override
    public void prepare() {
        getma().Ad_stop();
        // Starting in INFO routes taps to the start button until detInfo runs.
        phase = PHASE.INFO;
        // The white 480x800 rectangle is the parent of the title, instructions and button, so
        // hiding it in detInfo removes the whole card at once.
        rect_white = new Rectangle(0,0,480,800,getma().getVertexBufferObjectManager());
        rect_white.setColor(1,1,1);
        attachChild(rect_white);

        sp_title = getSprite(TXS.SP_TITLE.getName());
        sp_title.setPosition(0,0);
        rect_white.attachChild(sp_title);

        text_info = getTEXT_C(gd.font_22, 200);
        text_info.setColor(0, 0, 0);
        String infoText = "找出雏酱正确的名字\n" +
                "点击，然后指出来吧！\n" +
                "在一定时间内你能答对几次呢？\n" +
                "来挑战下吧。\n\n" +
                "点错了（认错）的话\n" +
                "时间就会减少一秒。";
        text_info.setText(infoText);
        text_info.setPosition(480/2 - text_info.getWidth()/2,320);
        rect_white.attachChild(text_info);

        bt_start = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
        bt_start.setPosition(480/2 - bt_start.getWidth()/2,600);
        bt_start.setText("开始！");
        rect_white.attachChild(bt_start);


        // Lays the four tiles in a 2x2 grid where i%2 picks the column and i/2 the row, giving
        // (20,100), (240,100), (20,350) and (240,350). Each label is a child of its tile, so its
        // position is relative to that tile.
        for(int i =0;i < hinas.length;i++){
            hinas[i] = getSprite(TXS.SP_HINA.getName());
            hinas[i].setVisible(false);
            hinas[i].setX(i%2 * 220 + 20);
            hinas[i].setY(i/2 * 250 + 100);
            attachChild(hinas[i]);

            text_hname[i] = getTEXT_C(gd.font_22, 50);
            text_hname[i].setColor(0,0,0);
            hinas[i].attachChild(text_hname[i]);
        }

        atari = 0;
        ansnum = 0;

        text_score = getTEXT_C(gd.font_22, 20);
        text_score.setColor(0,0,0);
        text_score.setVisible(false);
        text_score.setText("0");
        text_score.setScale(2);
        text_score.setPosition(320, 700);
        attachChild(text_score);

        text_time = getTEXT_C(gd.font_22,10);
        text_time.setText("10");
        text_time.setColor(0,0,0);
        text_time.setPosition(120 - text_time.getWidth()/2, 650);
        text_time.setScale(4);
        text_time.setVisible(false);
        attachChild(text_time);
        // 60*15 = 900 update calls; the first update in MAIN leaves 899, which shows as 899/60 =
        // 14.
        count = 60 * 15;

        text_ready = getTEXT_C(gd.font_22,50);
        text_ready.setColor(0,0,0);
        text_ready.setText("预备");
        text_ready.setPosition(240 - text_ready.getWidth()/2,400 - text_ready.getHeight()/2);
        text_ready.setScale(4);
        text_ready.setVisible(false);
        attachChild(text_ready);

        text_finish = getTEXT_C(gd.font_22,50);
        text_finish.setColor(0, 0, 0);
        text_finish.setText("结——束——");
        text_finish.setPosition(240 - text_finish.getWidth()/2,400 - text_finish.getHeight()/2);
        text_finish.setScale(3);
        text_finish.setVisible(false);
        attachChild(text_finish);

        gd.pse(SOUNDS.DODON);
        // No answers are accepted until setHinas's fade-in finishes.
        touchOK = false;
    }

    @Override
    public void plusLoadContents() {

    }

    @Override
    public void plusEndSceneRelease() {

    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent pKeyEvent) {
        // A Back key-down ends the game through getma().GameFinish(). The method returns false in
        // every case.
        if(pKeyEvent.getAction() == KeyEvent.ACTION_DOWN){
            if (pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
                getma().GameFinish();
            }
        }
        return false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // The timer runs only in MAIN, and setFinish moves the phase to FINISH, so the finish
        // sequence starts once. A penalty can leave count at 0; the next decrement takes it to -1,
        // which still ends the round.
        super.onManagedUpdate(pSecondsElapsed);

        if(phase == PHASE.MAIN){
            count--;
            if(count <= 0) {
                setFinish();
                text_time.setText("0");
            }else{
                // Integer division shows whole seconds, so 659 displays as 10.
                text_time.setText(""+ (count/60));
            }
        }

        batchDetLoop();
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {
        // pos is set from this touch before any of the checks below.
        pos.x = pte.getX(); pos.y = pte.getY();

        if(pte.getAction() == TouchEvent.ACTION_DOWN){
            if(phase == PHASE.INFO){
                bt_start.checkTouch(rect_white);
            }else if(phase == PHASE.MAIN){
                // Only the first tile hit counts. The method returns right after it, whether or
                // not touchOK allowed an answer.
                for(int i =0;i < hinas.length;i++){
                    if(Col.hitcheck(this,hinas[i])){
                        if(touchOK){
                            // A correct tap locks input, raises the score and relabels the tiles.
                            // A wrong tap costs 60 update calls (one displayed second), clamped at
                            // 0, and leaves the tiles unchanged. For example, count 130 becomes 70
                            // and shows 1.
                            if(i == ansnum){
                                //正解
                                atari++;
                                text_score.setText("" + atari);
                                touchOK = false;
                                setHinas();
                                gd.pse(SOUNDS.SEIKAI);
                            }else{
                                //不正解
                                count -= 60;
                                if(count <= 0) count = 0;
                                text_time.setText("" + count/60);
                                gd.pse(SOUNDS.BOO);
                            }
                            return false;
                        }else{
                            return false;
                        }
                    }
                }
            }
        }
        else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
            if(phase == PHASE.INFO){
                // Start fires only when the release lands on the button, checked by checkRelease
                // after checkTouch on the press.
                if(bt_start.checkRelease(rect_white)){
                    detInfo();
                    gd.pse(SOUNDS.DECIDE);
                }
            }
            else if(phase == PHASE.MAIN){
            }
            // lastbt is cleared on every release or cancel, whatever the phase.
            lastbt = null;
        }
        return false;
    }
    /**
     * Builds a listener that hides whichever entity its modifier finishes on.
     */
    public IEntityModifier.IEntityModifierListener getDel(){
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }
            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                iEntity.setVisible(false);
            }
        };
    }

    /**
     * Hides the instruction card and enters READY, where taps do nothing and the timer is stopped.
     * After one second text_ready switches to the start text and is re-centred because its width
     * changed. setMain then begins the round, and the banner fades out over 0.6 seconds.
     */
    public void detInfo(){
        rect_white.setVisible(false);
        phase = PHASE.READY;
        text_ready.setVisible(true);
        text_ready.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                text_ready.setText("开始！");
                text_ready.setPosition(240 - text_ready.getWidth()/2,400 - text_ready.getHeight()/2);
                setMain();
                gd.pse(SOUNDS.FUESTART);
            }
        }),new AlphaModifier(0.6f, 1, 0)));
    }
    /**
     * Entering MAIN starts the countdown on the next update, and setHinas shows the first set of
     * names.
     */
    public void setMain(){
        phase = PHASE.MAIN;
        setHinas();
        text_score.setVisible(true);
        text_time.setVisible(true);
    }

    /**
     * kub selects the spelling family: 0 kana, 1 kanji, 2 romaji. The first four of seven shuffled
     * decoys fill the tiles, then slot ansnum is overwritten with the correct spelling. No decoy
     * equals it, so exactly one tile is right.
     */
    public void setHinas(){
        int kub = ra.nextInt(3);
        ansnum = ra.nextInt(4);
        if(kub == 0){
            ArrayList<String> ars = getStr_Hira();
            for(int i =0;i < hinas.length;i++){
                text_hname[i].setText(ars.get(i));
            }
            text_hname[ansnum].setText("かぎやまひな");
        }else if(kub == 1){
            ArrayList<String> ars = getStr_Kanji();
            for(int i =0;i < hinas.length;i++){
                text_hname[i].setText(ars.get(i));
            }
            text_hname[ansnum].setText("键山雏");
        }else if(kub == 2){
            ArrayList<String> ars = getStr_Eiji();
            for(int i =0;i < hinas.length;i++){
                text_hname[i].setText(ars.get(i));
            }
            text_hname[ansnum].setText("kagiyamahina");
        }
        // Labels are centred only after their text is set, because their widths depend on it.
        for(int i =0;i < hinas.length;i++){
            text_hname[i].setPosition(hinas[i].getWidth()/2 - text_hname[i].getWidth()/2,20);
        }

        for(int i =0;i < hinas.length;i++){
            hinas[i].setVisible(true);
            hinas[i].setAlpha(0);
            // Clearing first drops any fade still running from the previous question. Each of the
            // four fades sets touchOK when it ends, so answers reopen after 0.1 seconds.
            hinas[i].clearEntityModifiers();
            hinas[i].registerEntityModifier(new AlphaModifier(0.1f,0,1,new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                    touchOK = true;
                }
            }));
        }
    }

    /**
     * Reward tiers by score: 8 or more uses getRandomItem(3), 6 to 7 tier 2, 4 to 5 tier 1, below
     * 4 tier 0, each with a count of 1. A score of 7 gives tier 2. The banner then shrinks from
     * scale 3 to 2 over 0.6 s and waits 1 s, a 0.5 s white fade runs, and only then is the scene
     * released and FoodsGetScene loaded.
     */
    public void setFinish(){
        phase = PHASE.FINISH;
        text_finish.setVisible(true);
        gd.pse(SOUNDS.FUE);
        gd.getitem = "豆";
        gd.getnum = 1;
        if(atari >= 8){
            gd.getitem = gd.getRandomItem(3);
            gd.getnum = 1;
        }else if(atari >= 6){
            gd.getitem = gd.getRandomItem(2);
            gd.getnum = 1;
        }else if(atari >= 4){
            gd.getitem = gd.getRandomItem(1);
            gd.getnum = 1;
        }else {
            gd.getitem = gd.getRandomItem(0);
            gd.getnum = 1;
        }


        text_finish.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.6f,3,2),new DelayModifier(1,
                new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                setFadeOut(0.5f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                        // The scene is released before the next scene is requested.
                        EndSceneRelease();
                        getma().CallLoadingScene(new FoodsGetScene(getma()),false);
                    }
                });


            }
        })
        ));



    }

    /**
     * Returns the seven kana decoys in a new shuffled order on each call. The list must hold at
     * least four entries because setHinas reads indices 0 to 3.
     */
    public ArrayList<String> getStr_Hira(){
        ArrayList<String> ar = new ArrayList<String>();
        ar.add("かぎまやひな");
        ar.add("かまやぎひな");
        ar.add("かぎひまやな");
        ar.add("かまやまひな");
        ar.add("かまぎやひな");
        ar.add("かぎかまひな");
        ar.add("かぎひやまな");
        Collections.shuffle(ar);
        return ar;
    }
    /**
     * Kanji decoys, each differing from the correct form by one character or by character order.
     */
    public ArrayList<String> getStr_Kanji(){
        ArrayList<String> ar = new ArrayList<String>();
        ar.add("雏山键");
        ar.add("建山雏");
        ar.add("键山皱");
        ar.add("键上雏");
        ar.add("健山雏");
        ar.add("雏山雏");
        ar.add("键山键");
        Collections.shuffle(ar);
        return ar;
    }
    /**
     * Romaji decoys with letters swapped or replaced, shuffled like the other two lists.
     */
    public ArrayList<String> getStr_Eiji(){
        ArrayList<String> ar = new ArrayList<String>();
        ar.add("kamiyagahina");
        ar.add("kahiyamahina");
        ar.add("kagiyahahina");
        ar.add("kagiyamamina");
        ar.add("kagiyamaniha");
        ar.add("kagiyimahina");
        ar.add("kigiyamahina");
        Collections.shuffle(ar);
        return ar;
    }

}
