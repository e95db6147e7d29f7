package com.galsaro.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.galsaro.game.enemies.EnemyLine;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import java.util.Vector;

/**
 * Settings, level progress and the enemy lines of the debug mode. A new database has every
 * switch on, normal difficulty, level 0 unlocked and the others locked, every score 0.
 */
public class DataBase extends SQLiteOpenHelper {

	private static final int LEVELS = 3;

	private MainActivity activity;
	private int promoCount = 0;

	public DataBase(MainActivity activity) {
		super(activity, "td.db", null, 1);
		this.activity = activity;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE settings (dust INTEGER, music INTEGER, sound INTEGER, difLevel INTEGER)");
		db.execSQL("INSERT INTO settings VALUES (?, ?, ?, ?)", new Object[] { 1, 1, 1, 2 });
		db.execSQL("CREATE TABLE levels (lvl INTEGER PRIMARY KEY, locked INTEGER, score INTEGER)");
		for (int i = 0; i < LEVELS; i++)
			db.execSQL("INSERT INTO levels VALUES (?, ?, ?)", new Object[] { i, i == 0 ? 0 : 1, 0 });
		// Columns as the enemyLine attributes of the level files.
		db.execSQL("CREATE TABLE enemy (lvl INTEGER, type INTEGER, locType INTEGER, v REAL, lives INTEGER,"
				+ " armor REAL, price INTEGER, timeD INTEGER, timeW INTEGER, num INTEGER, wait INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns dust, music, sound (1 is on) and the difficulty, in that order.
	 */
	public Vector<Integer> loadSettings() {
		Vector<Integer> sett = new Vector<Integer>();
		Cursor c = getReadableDatabase().rawQuery("SELECT dust, music, sound, difLevel FROM settings", null);
		c.moveToFirst();
		for (int i = 0; i < 4; i++)
			sett.add(c.getInt(i));
		c.close();
		return sett;
	}

	/**
	 * The difficulty is taken from the settings menu, where DifficultySw leaves it.
	 */
	public void saveSettings(boolean isDust, boolean isMusic, boolean isSound) {
		getWritableDatabase().execSQL("UPDATE settings SET dust = ?, music = ?, sound = ?, difLevel = ?",
				new Object[] { isDust ? 1 : 0, isMusic ? 1 : 0, isSound ? 1 : 0,
						SceneManager.getInstance().menuScene.settingsMenu.difLevel });
	}

	/**
	 * Adds the level's lines in table order and returns how many of them start a wave.
	 */
	public int loadEnemy(int lvl, Vector<EnemyLine> enemyLine) {
		int numWaves = 0;
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT type, locType, v, lives, armor, price, timeW, timeD, num, wait FROM enemy WHERE lvl = ? ORDER BY rowid",
				new String[] { String.valueOf(lvl) });
		while (c.moveToNext()) {
			boolean wait = c.getInt(9) == 1;
			if (wait) numWaves++;
			enemyLine.add(new EnemyLine(c.getInt(0), c.getInt(1), c.getFloat(2), c.getInt(3), c.getFloat(4),
					c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), wait));
		}
		c.close();
		return numWaves;
	}

	public int loadScore(int lvl) {
		return readLevel("score", lvl);
	}

	public boolean isLevelLocked(int lvl) {
		return readLevel("locked", lvl) == 1;
	}

	public void saveScore(int lvl, int score) {
		getWritableDatabase().execSQL("UPDATE levels SET score = ? WHERE lvl = ?", new Object[] { score, lvl });
	}

	public void unLockLevel(int lvl) {
		getWritableDatabase().execSQL("UPDATE levels SET locked = ? WHERE lvl = ?", new Object[] { 0, lvl });
	}

	public void resetProgress() {
		getWritableDatabase().execSQL("UPDATE levels SET locked = ?, score = ?", new Object[] { 1, 0 });
		unLockLevel(0);
	}

	private int readLevel(String column, int lvl) {
		Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM levels WHERE lvl = ?",
				new String[] { String.valueOf(lvl) });
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		return value;
	}

	/**
	 * Every fifth call asks, on the UI thread, whether to open Tower Defense 2 in the store.
	 */
	public void showPromo() {
		promoCount++;
		if (promoCount % 5 != 0) return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Tower Defense 2")
						.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.MainActivity.tdu")));
							}
						})
						.setNegativeButton(R.string.NO, null)
						.show();
			}
		});
	}
}
