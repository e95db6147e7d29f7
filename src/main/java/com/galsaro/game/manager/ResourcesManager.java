/*
 * Loads and holds the texture regions, fonts, music and sounds the game uses, grouped into one
 * texture atlas per screen. A single eagerly created instance is reached through getInstance.
 * prepareManager must first store the engine, activity, camera and vertex buffer manager, because
 * every loader reads activity or engine. Each texture loader sets the shared static asset base
 * path, creates a buildable atlas, registers regions from asset files, then builds and loads the
 * atlas. The regions end up in public fields that other code reads directly. Most frame and sound
 * lists are filled by counting the entries in an asset folder and loading names numbered from zero
 * up to that count minus one.
 */
package com.galsaro.game.manager;

import com.galsaro.game.MainActivity;

import java.io.IOException;
import java.util.Vector;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

//здесь лежат все ресурсы.
//мы грузим часть ресурсов в preloader.
public class ResourcesManager {

    /**
     * Created during class initialization, so getInstance never returns null; the fields stay
     * empty until prepareManager and the loaders run.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    /**
     * Set by prepareManager; it supplies the texture, font and asset managers and the context that
     * every factory call needs.
     */
    public MainActivity activity;

    //пустышка для загрузки в preloader
    public BuildableBitmapTextureAtlas preLoadTextureAtlas;
    /**
     * The only region on the preload atlas, taken from gfx/PreLoad/back.png by
     * loadPreLoadResources.
     */
    public TextureRegion preLoadBack;

    //атлас основного меню
    public BuildableBitmapTextureAtlas mainMenuTextureAtlas;
    /**
     * Filled by loadMainMenuTextures from gfx/MainMenu/; fonTexture comes from mainMenuBack.png.
     */
    public TextureRegion fonTexture;
    public TextureRegion buttonDTexture;
    public TextureRegion buttonTexture;
    public TextureRegion windowTexture;
    public TextureRegion textBackTexture;

    //атлас экрана загрузки
    public BuildableBitmapTextureAtlas loadingTextureAtlas;
    /**
     * Filled by loadLoadingTextures; backLoadingTexture depends on its level argument, while
     * loadingTexture is always load.png.
     */
    public TextureRegion loadingTexture;
    public TextureRegion backLoadingTexture;
    /**
     * Although declared with the loading atlas fields, curtain is packed onto lvlSwTextureAtlas by
     * loadLvlSwTextures.
     */
    public TextureRegion curtain;

    //atlas lai parslegtos lvl status
    public BuildableBitmapTextureAtlas lvlSwTextureAtlas;
    /**
     * Filled by loadLvlSwTextures from gfx/LvlSw/.
     */
    public TextureRegion backLvlSwTexture;
    public TextureRegion battleTexture;
    public TextureRegion battleDTexture;
    public TextureRegion starForLvl;


    //atlast visam speli
    public BuildableBitmapTextureAtlas gameTextureAtlas;
    /**
     * The single regions below and the frame lists that follow are all packed into
     * gameTextureAtlas by loadGameTextures, with paths relative to gfx/Game/.
     */
    public TextureRegion bulletTexture;
    public TextureRegion laserTexture;
    public TextureRegion moneyTexture;
    public TextureRegion playX2Texture;
    public TextureRegion buttonPTexture;
    public TextureRegion buttonNTexture;
    public TextureRegion priceTexture;
    public TextureRegion setupTexture;
    public TextureRegion deleteTexture;
    public TextureRegion updateTexture;
    public TextureRegion radiusTexture;
    public TextureRegion pauseTexture;
    public TextureRegion liveLineTexture;
    public TextureRegion towerFlameTexture;
    public TextureRegion bangTexture;
    public TextureRegion cursorTexture;
    public TextureRegion textBackUKTexture;
    public TextureRegion liveTexture;
    public TextureRegion levelTexture0;
    public TextureRegion levelTexture1;
    public TextureRegion dustTexture;
    public TextureRegion fireTexture;
    /**
     * Each Vector is recreated empty on every loadGameTextures call. Index i holds the file
     * numbered i in its folder, except in the tower lists, whose index 0 holds the file numbered
     * 1.
     */
    public Vector<TextureRegion> ssTexture;
    public Vector<TextureRegion> tankTexture;
    public Vector<TextureRegion> planeTexture;
    /**
     * When the loop completes, each tower list holds exactly three regions, tower_N_1 to
     * tower_N_3.
     */
    public Vector<TextureRegion> tower1Texture;
    public Vector<TextureRegion> tower2Texture;
    public Vector<TextureRegion> tower3Texture;
    public Vector<TextureRegion> tower4Texture;
    public Vector<TextureRegion> tower5Texture;
    public Vector<TextureRegion> tower6Texture;
    public Vector<TextureRegion> tower7Texture;
    public Vector<TextureRegion> tower8Texture;
    public Vector<TextureRegion> tower9Texture;
    public Vector<TextureRegion> tower10Texture;
    public Vector<TextureRegion> bombTexture;
    /**
     * bang1Texture reads folder bang_0, bang2Texture reads bang_1, and so on up to bang6Texture
     * from bang_5, so the list number is one above the folder number.
     */
    public Vector<TextureRegion> bang1Texture;
    public Vector<TextureRegion> bang2Texture;
    public Vector<TextureRegion> bang3Texture;
    public Vector<TextureRegion> bang4Texture;
    public Vector<TextureRegion> bang5Texture;
    public Vector<TextureRegion> bang6Texture;
    public Vector<TextureRegion> lightningTexture;

    //атлас уровня
    public BuildableBitmapTextureAtlas levelTextureAtlas;
    /**
     * Filled by loadLevelTextures from the folder of the chosen level.
     */
    public TextureRegion grass;
    public TextureRegion sLvlObj;
    public TextureRegion right;

    //звуки
    public Vector<Music> soundTrack;
    public Music mainTheme;
    /**
     * Filled by loadSounds; index i holds the file numbered i in mfx/Tower, mfx/Bang or mfx/Effect
     * respectively.
     */
    public Vector<Sound> towerSound;
    public Vector<Sound> bangSound;
    public Vector<Sound> effectSound;
    public Sound clickSound;

    //fonti
    public Font textFont30;
    public Font textFont36;
    public Font textFont48;

    //движок, камера и vbom
    public Engine engine;
    public Camera camera;
    public VertexBufferObjectManager vbom;

    /**
     * Game textures load first and level textures second. Each loader sets its own asset base
     * path, so the order does not change which files are read. For numberOfLevel 2 the level atlas
     * reads from gfx/Game/Level_2/.
     */
    public void loadGameResources(int numberOfLevel)
    {
        loadGameTextures(numberOfLevel);
        loadLevelTextures(numberOfLevel);
    }

    public void loadPreLoadResources()
    {
        // The base path is static shared state in the region factory, so it is set before any
        // createFromAsset call here. Another loader running between these calls would redirect the
        // remaining file names.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/PreLoad/");
        // A region registered on a buildable atlas has no position in it until build runs.
        preLoadTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
                2048,
                1024,
                TextureOptions.BILINEAR);
        preLoadBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                preLoadTextureAtlas,
                activity,
                "back.png");
        try
        {
            // Uses zero spacing and padding, unlike the 2 or 1 passed for the other atlases. If
            // build throws, load is skipped and the error is only logged.
            preLoadTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            preLoadTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    /**
     * Loads the main menu atlas, then the loading screen atlas for level 0 (so loadingBack_0.png),
     * then the three fonts, in that order.
     */
    public void loadMainMenuResources()
    {
        loadMainMenuTextures();
        loadLoadingTextures(0);
        loadGameFonts();
    }

    public void loadLvlSwResources()
    {
        loadLvlSwTextures();
    }

    private void loadLvlSwTextures()
    {
        // Five regions, including curtain, share one 2048 by 1024 atlas; the black pawn builder
        // must fit them all, otherwise build throws and the exception is logged.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/LvlSw/");
        lvlSwTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(),
                2048,
                1024,
                TextureOptions.BILINEAR);
        backLvlSwTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                lvlSwTextureAtlas,
                activity,
                "lvlSwBack.png");
        battleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                lvlSwTextureAtlas,
                activity,
                "battle.png");
        battleDTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                lvlSwTextureAtlas,
                activity,
                "battleD.png");
        starForLvl = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                lvlSwTextureAtlas,
                activity,
                "star.png");
        curtain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                lvlSwTextureAtlas,
                activity,
                "curtain.png");
        try
        {
            // build packs the regions, then load hands the atlas to the texture manager; load runs
            // only when build succeeds.
            lvlSwTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(2, 2, 2));
            lvlSwTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    /**
     * A caller picks the loading background per level: level 3 reads
     * gfx/Loading/loadingBack_3.png. Each call creates a new atlas and points both loading fields
     * at it.
     */
    public void loadLoadingTextures(int level) {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Loading/");
        loadingTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(),
                2048,
                1024,
                TextureOptions.BILINEAR);
        backLoadingTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                loadingTextureAtlas,
                activity,
                "loadingBack_" + level + ".png");
        loadingTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                loadingTextureAtlas,
                activity,
                "load.png");
        try
        {
            loadingTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(2, 2, 2));
            loadingTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    public void loadSounds()
    {
        soundTrack = new Vector<Music>();
        // Music and sound use separate factory base paths, both set to mfx/, so the asset names
        // below are relative to it.
        MusicFactory.setAssetBasePath("mfx/");
        // If mainTheme fails, the IOException also skips the whole track loop, leaving soundTrack
        // empty but not null.
        try { mainTheme = MusicFactory.createMusicFromAsset(engine.getMusicManager(),
                activity,
                "Menu/mainTheme.ogg");
            // Looping is set on the menu theme and on every track, so each plays until it is
            // stopped.
            mainTheme.setLooping(true);
            // The track count comes from the number of entries in the folder, not from the file
            // names: with three files, track_0 to track_2 are loaded. Names must run from 0
            // without gaps, because a missing number throws and ends the loop, keeping only the
            // tracks before it.
            String[] s = activity.getResources().getAssets().list("mfx/Track");
            int last = s.length;
            for (int i=0; i<last; i++) {
                soundTrack.add(MusicFactory.createMusicFromAsset(
                        engine.getMusicManager(),
                        activity,
                        "Track/track_" + i + ".ogg"));
                // get(i) returns the element just added, because the list starts empty and grows
                // by one on each pass.
                soundTrack.get(i).setLooping(true);
            }
        }
        catch (final IOException e)
        {
            Debug.e(e);
        }
        // The lists are created before the second try, so they are never null even when loading
        // throws.
        towerSound = new Vector<Sound>();
        bangSound = new Vector<Sound>();
        effectSound = new Vector<Sound>();
        SoundFactory.setAssetBasePath("mfx/");
        try
        {
            // clickSound keeps the factory's default volume; only the numbered sounds below are
            // set to 0.4.
            clickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "Menu/click.ogg");
            // Same counting scheme as the tracks: n entries in mfx/Tower load shoot_0 to
            // shoot_(n-1). All three folders share one try, so an IOException in any of them also
            // stops the folders after it.
            String[] s = activity.getResources().getAssets().list("mfx/Tower");
            int last = s.length;
            for (int i=0; i<last; i++) {
                towerSound.add(SoundFactory.createSoundFromAsset(
                        engine.getSoundManager(),
                        activity,
                        "Tower/shoot_" + i + ".ogg"));
                towerSound.get(i).setVolume(0.4f);
            }
            s = activity.getResources().getAssets().list("mfx/Bang");
            last = s.length;
            for (int i=0; i<last; i++) {
                bangSound.add(SoundFactory.createSoundFromAsset(
                        engine.getSoundManager(),
                        activity,
                        "Bang/bang_" + i + ".ogg"));
                bangSound.get(i).setVolume(0.4f);
            }
            s = activity.getResources().getAssets().list("mfx/Effect");
            last = s.length;
            for (int i=0; i<last; i++) {
                effectSound.add(SoundFactory.createSoundFromAsset(
                        engine.getSoundManager(),
                        activity,
                        "Effect/effect_" + i + ".ogg"));
                effectSound.get(i).setVolume(0.4f);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private void loadMainMenuTextures() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
        mainMenuTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(),
                2048,
                1024,
                TextureOptions.BILINEAR);

        buttonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainMenuTextureAtlas,
                activity,
                "button.png");
        buttonDTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainMenuTextureAtlas,
                activity,
                "buttonD.png");
        windowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainMenuTextureAtlas,
                activity,
                "window.png");
        fonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainMenuTextureAtlas,
                activity,
                "mainMenuBack.png");
        textBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mainMenuTextureAtlas,
                activity,
                "textBack.png");

        try
        {
            mainMenuTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(2, 2, 2));
            mainMenuTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    private void loadLevelTextures(int level) {
        // The folder name carries the level number: level 1 reads gfx/Game/Level_1/grass.png and
        // sObj.png.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Game/Level_" + level + "/");
        // A 2048 by 2048 atlas created without a TextureOptions argument, whereas the other
        // atlases here pass BILINEAR.
        levelTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(),
                2048,
                2048);
        grass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                levelTextureAtlas,
                activity,
                "grass.png");
        sLvlObj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                levelTextureAtlas,
                activity,
                "sObj.png");
        try
        {
            levelTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(2, 2, 2));
            levelTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    private void loadGameTextures(int level) {
        // Region names below are relative to gfx/Game/. The folder listings further down still
        // give full asset paths, because AssetManager.list resolves from the assets root and
        // ignores this factory base path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Game/");
        // This one 2048 by 2048 atlas has to hold every single region and frame list below; if
        // they do not fit, build throws and only a log entry records it.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(),
                2048,
                2048,
                TextureOptions.BILINEAR);

        bulletTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Bullets/bullet_1.png");
        laserTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Bullets/laser.png");
        towerFlameTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Effects/flame.png");
        bangTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Effects/ex.png");
        dustTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Effects/dust.png");
        fireTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Effects/fire.png");
        buttonNTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/buttonN.png");
        buttonPTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/buttonP.png");
        priceTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/price.png");
        cursorTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/cursor.png");
        playX2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/play.png");
        setupTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/setup.png");
        pauseTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/pause.png");
        deleteTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/delete.png");
        updateTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/update.png");
        textBackUKTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/textUk.png");
        radiusTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/radius.png");
        liveLineTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/liveLine.png");
        moneyTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/money.png");
        liveTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/live.png");
        levelTexture0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/level.png");
        levelTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameTextureAtlas,
                activity,
                "Interface/star.png");

        // Because the lists are recreated on each call, a repeated call starts fresh instead of
        // appending duplicate regions.
        tankTexture = new Vector<TextureRegion>();
        planeTexture = new Vector<TextureRegion>();
        tower1Texture = new Vector<TextureRegion>();
        tower2Texture = new Vector<TextureRegion>();
        tower3Texture = new Vector<TextureRegion>();
        tower4Texture = new Vector<TextureRegion>();
        tower5Texture = new Vector<TextureRegion>();
        tower6Texture = new Vector<TextureRegion>();
        tower7Texture = new Vector<TextureRegion>();
        tower8Texture = new Vector<TextureRegion>();
        tower9Texture = new Vector<TextureRegion>();
        tower10Texture = new Vector<TextureRegion>();
        ssTexture = new Vector<TextureRegion>();
        bombTexture = new Vector<TextureRegion>();
        bang1Texture = new Vector<TextureRegion>();
        bang2Texture = new Vector<TextureRegion>();
        bang3Texture = new Vector<TextureRegion>();
        bang4Texture = new Vector<TextureRegion>();
        bang5Texture = new Vector<TextureRegion>();
        bang6Texture = new Vector<TextureRegion>();
        lightningTexture = new Vector<TextureRegion>();

        try {
            // The listing is used only for its length: n files in Effects/Damage load ss_0 to
            // ss_(n-1). A gap in the numbering throws an IOException, which skips every later list
            // in this try but still reaches the build step below.
            String[] s = activity.getResources().getAssets().list("gfx/Game/Effects/Damage");
            int last = s.length;
            for (int i = 0; i < last; i++) {
                ssTexture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/Damage/ss_" + i + ".png"));
            }

            // A fixed count replaces the listing here: i runs 1, 2, 3, so each tower list receives
            // three regions, and list index 0 maps to file number 1.
            last = 4;
            for (int i = 1; i < last; i++) {
                tower1Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_1_" + i + ".png"));
                tower2Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_2_" + i + ".png"));
                tower3Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_3_" + i + ".png"));
                tower4Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_4_" + i + ".png"));
                tower5Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_5_" + i + ".png"));
                tower6Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_6_" + i + ".png"));
                tower7Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_7_" + i + ".png"));
                tower8Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_8_" + i + ".png"));
                tower9Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_9_" + i + ".png"));
                tower10Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Towers/tower_10_" + i + ".png"));
            }
            // The enemy, bomb and effect lists go back to counting folder entries, each starting
            // at file number 0.
            s = activity.getResources().getAssets().list("gfx/Game/Enemies/Tanks");
            last = s.length;
            for (int i = 0; i < last; i++) {
                tankTexture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Enemies/Tanks/tank_" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Enemies/Planes");
            last = s.length;
            for (int i = 0; i < last; i++) {
                planeTexture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Enemies/Planes/plane_" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Bombs");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bombTexture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Bombs/bomb_" + i + ".png"));
            }

            // Frames in the bang folders are named by number alone, so a bang_0 folder with four
            // files loads 0.png to 3.png into bang1Texture.
            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_0");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang1Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_0/" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_1");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang2Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_1/" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_2");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang3Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_2/" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_3");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang4Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_3/" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_4");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang5Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_4/" + i + ".png"));
            }

            s = activity.getResources().getAssets().list("gfx/Game/Effects/bang_5");
            last = s.length;
            for (int i = 0; i < last; i++) {
                bang6Texture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Effects/bang_5/" + i + ".png"));
            }

            // Lightning frames use the same bare-number naming as the bang folders.
            s = activity.getResources().getAssets().list("gfx/Game/Bullets/Lightning");
            last = s.length;
            for (int i = 0; i < last; i++) {
                lightningTexture.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        gameTextureAtlas,
                        activity,
                        "Bullets/Lightning/" + i + ".png"));
            }
        } catch (final IOException e) {
            // Only the stack trace is printed; regions added before the failure stay registered
            // and are still packed by the build below.
            e.printStackTrace();
        }

        try
        {
            // Runs even after an IOException above, so whatever regions were registered still get
            // packed; spacing and padding are 1 here.
            gameTextureAtlas.build(new
                    BlackPawnTextureAtlasBuilder<>(1, 1, 1));
            gameTextureAtlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }

    private void loadGameFonts()
    {
        // Each size gets its own 512 by 512 bitmap texture, which is handed to FontFactory
        // together with the font file.
        FontFactory.setAssetBasePath("fonts/");
        final ITexture fontTexture30 =
                new BitmapTextureAtlas(activity.getTextureManager(),
                        512,
                        512,
                        TextureOptions.BILINEAR);
        final ITexture fontTexture36 =
                new BitmapTextureAtlas(activity.getTextureManager(),
                512,
                512,
                TextureOptions.BILINEAR);
        final ITexture fontTexture48 =
                new BitmapTextureAtlas(activity.getTextureManager(),
                        512,
                        512,
                        TextureOptions.BILINEAR);
        // The arguments after the file name are the pixel size, antialiasing on, and color -1,
        // which as a packed ARGB int with every bit set is opaque white.
        textFont30 = FontFactory.createFromAsset(activity.getFontManager(),
                fontTexture30,
                activity.getAssets(),
                "Luga-Normal.ttf",
                30, true, -1);
        textFont36 = FontFactory.createFromAsset(activity.getFontManager(),
                fontTexture36,
                activity.getAssets(),
                "Luga-Normal.ttf",
                36, true, -1);
        textFont48 = FontFactory.createFromAsset(activity.getFontManager(),
                fontTexture48,
                activity.getAssets(),
                "Luga-Normal.ttf",
                48, true, -1);
        // The fonts are loaded only after all three are created; text that uses them needs this
        // step first.
        textFont30.load();
        textFont36.load();
        textFont48.load();
    }

    /**
     * Must run before any loader, since they all dereference activity or engine; it writes into
     * the single existing instance rather than creating one.
     */
    public static void prepareManager(Engine engine, MainActivity activity, Camera camera, VertexBufferObjectManager vbom)
    {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    /**
     * Returns the same eagerly built instance on every call.
     */
    public static ResourcesManager getInstance()
    {
        return INSTANCE;
    }

}
