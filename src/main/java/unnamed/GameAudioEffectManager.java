/*
 * Plays looping background tracks and game sounds through the RTC engine's audio effect manager,
 * using copies of the gamesound assets in the app's files directory. Each play method builds a
 * path there and calls playSound, which plays the file if it exists or copies it from the assets
 * and plays the copy once the copy returns its path. Fixed effect ids let pause and stop calls
 * reach the same sound, and three flags stop a looping track from starting twice until a stop
 * clears its flag. The constructor picks the festival track lists and loads a SoundPool for the
 * ready-start sound.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.http.HttpRequestException;

import io.agora.rtc.IAudioEffectManager;

import com.cyvaza.cytetia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

public class GameAudioEffectManager {

	/**
	 * Track lists hold asset file names; the festival lists repeat the regular tracks and add
	 * seasonal ones, so a random pick can land on either kind.
	 */
	private static String[] soundOffGameBgms = {
			"sound_off_game_bgm_1.mp3",
			"sound_off_game_bgm_2.mp3",
			"sound_off_game_bgm_3.mp3"
	};

	private static String[] multiPkOnBgms = {
			"multi_pk_on_game_bgm_1.mp3",
			"multi_pk_on_game_bgm_2.mp3",
			"multi_pk_on_game_bgm_3.mp3",
			"christmas_on_game_bgm_1.mp3",
			"christmas_on_game_bgm_2.mp3"
	};

	private static String[] singleOnBgms = {
			"single_on_game_bgm_1.mp3",
			"single_on_game_bgm_2.mp3",
			"single_on_game_bgm_3.mp3",
			"single_on_game_bgm_4.mp3",
			"single_on_game_bgm_5.mp3",
			"christmas_on_game_bgm_1.mp3",
			"christmas_on_game_bgm_2.mp3"
	};

	private static String[] christmasSoundOffBgms = {
			"sound_off_game_bgm_1.mp3",
			"sound_off_game_bgm_2.mp3",
			"sound_off_game_bgm_3.mp3",
			"christmas_off_game_bgm_1.mp3"
	};

	/**
	 * Static although selectBgmLists, an instance method, assigns it; it stays null until the
	 * singleton is built.
	 */
	private static String[] offGameBgms;

	private String[] defaultMultiBgms = {
			"multi_pk_on_game_bgm_1.mp3",
			"multi_pk_on_game_bgm_2.mp3",
			"multi_pk_on_game_bgm_3.mp3"
	};

	private String[] defaultSingleBgms = {
			"single_on_game_bgm_1.mp3",
			"single_on_game_bgm_2.mp3",
			"single_on_game_bgm_3.mp3",
			"single_on_game_bgm_4.mp3",
			"single_on_game_bgm_5.mp3"
	};

	private String[] multiBgms;

	private String[] singleBgms;

	private IAudioEffectManager audioEffectManager;

	/**
	 * Set when the PK loop starts and cleared by stopAll; pausePkGameBgm leaves it set, so a
	 * paused PK track is not restarted by playPkGameBgm.
	 */
	private boolean pkBgmPlaying = false;

	private boolean offGameBgmPlaying = false;

	private boolean gameBgmPlaying = false;

	/**
	 * Field initializers run before the constructor body, so this directory is ready when the
	 * constructor checks it.
	 */
	private File gameSoundDir = new File(App.getContext().getFilesDir() + "/gamesound");

	private GameAudioEffectManager() {
		if (!gameSoundDir.exists()) {
			gameSoundDir.mkdir();
		}
		// Up to 8 streams at once on the music stream; the ready-start sound is loaded once here
		// and played later by its id.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC,10);
		readySoundId = soundPool.load(App.getContext(), R.raw.sound_pk_game_ready_start_game, 1);
		selectBgmLists();
	}

	/**
	 * streamId doubles as the effect id that pauseEffect and stopEffect use afterwards; pitch 1.0
	 * and pan 0.0 leave pitch and balance unchanged.
	 */
	private void playSound(String filePath, String fileName, int streamId, boolean loop) {
		if (FileUtil.exists(filePath)) {
			getEffectManager().playEffect(streamId, filePath, loop, 1.0, 0.0, 100.0);
		} else {
			// Copy the sound out of the assets first, then play it
			Observable.just(fileName).map(new Func1<String, String>() {
				@Override
				public String call(String fileName) {
					// The copy result decides the value: a failed copy maps to null, and onSuccess
					// then plays nothing.
					if (copyAssetFile(gameSoundDir.getAbsolutePath() + "/", fileName)) {
						return gameSoundDir.getAbsolutePath() + "/" + fileName;
					} else {
						return null;
					}
				}
			}).compose(RxTransformers.<String>mainThread()).subscribe(new HttpSubscriber<String>() {
				@Override
				public void onSuccess(String s) {
					if (s != null) {
						int result = getEffectManager().playEffect(streamId, s, loop, 1.0, 0.0, 100.0);
						Logger.log("result = " + result);
					}
				}

				@Override
				public void onError(HttpRequestException e) {
				}
			});
		}
	}

	/**
	 * filePath must end with "/". An existing target file is kept and counts as success. Only
	 * prepareSounds' wipe makes stale copies get replaced. Any exception returns false. One copy
	 * runs at a time, so a second copy of the same file waits and then finds it present.
	 */
	private synchronized boolean copyAssetFile(String filePath, String assetName){
		boolean result = true;
		AssetManager manager = App.getContext().getAssets();
		try {
			File file = new File(filePath + assetName);
			if(!file.exists()) {
				// Written under another name and renamed once complete, so a partial copy never
				// counts as present.
				File partFile = new File(filePath + assetName + ".part");
				try (InputStream inputStream = manager.open("gamesound/" + assetName);
					 FileOutputStream fos = new FileOutputStream(partFile)) {
					byte[] buffer = new byte[1024];
					int byteCount;
					while((byteCount = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, byteCount);
					}
				}
				// Reached only after try-with-resources has closed both streams, so the renamed
				// file holds the whole asset.
				result = partFile.renameTo(file);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * The holder class is initialised on first access, so the singleton and its SoundPool are
	 * created on the first getInstance call.
	 */
	static final class InstanceHolder {
		private static GameAudioEffectManager INSTANCE = new GameAudioEffectManager();
	}

	public static synchronized GameAudioEffectManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Fetched on first use and cached; every play, pause and stop goes through here.
	 */
	private IAudioEffectManager getEffectManager() {
		if (audioEffectManager == null) {
			audioEffectManager = App.getApp().getWorkerThread().getRtcEngine().getAudioEffectManager();
		}
		return audioEffectManager;
	}

	private static String[] newYearMultiPkBgms = {
			"multi_pk_on_game_bgm_1.mp3",
			"multi_pk_on_game_bgm_2.mp3",
			"multi_pk_on_game_bgm_3.mp3",
			"new_year_on_game_bgm_1.mp3",
			"new_year_on_game_bgm_2.mp3"
	};

	private static String[] newYearSingleBgms = {
			"single_on_game_bgm_1.mp3",
			"single_on_game_bgm_2.mp3",
			"single_on_game_bgm_3.mp3",
			"single_on_game_bgm_4.mp3",
			"single_on_game_bgm_5.mp3",
			"new_year_on_game_bgm_1.mp3",
			"new_year_on_game_bgm_2.mp3"
	};

	private static String[] valentineMultiBgms = {
			"multi_pk_on_game_bgm_1.mp3",
			"multi_pk_on_game_bgm_2.mp3",
			"multi_pk_on_game_bgm_3.mp3",
			"valentine_day_on_game_bgm_1.mp3"
	};

	private static String[] valentineSingleBgms = {
			"single_on_game_bgm_1.mp3",
			"single_on_game_bgm_2.mp3",
			"single_on_game_bgm_3.mp3",
			"single_on_game_bgm_4.mp3",
			"single_on_game_bgm_5.mp3",
			"valentine_day_on_game_bgm_1.mp3"
	};

	private static String[] valentineOffBgms = {
			"sound_off_game_bgm_1.mp3",
			"sound_off_game_bgm_2.mp3",
			"sound_off_game_bgm_3.mp3",
			"valentine_day_off_game_bgm_1.mp3"
	};

	private static String[] springSingleBgms = {
			"single_on_game_bgm_1.mp3",
			"single_on_game_bgm_2.mp3",
			"single_on_game_bgm_3.mp3",
			"single_on_game_bgm_4.mp3",
			"single_on_game_bgm_5.mp3",
			"spring_festival_on_game_bgm_1.mp3",
			"spring_festival_on_game_bgm_2.mp3",
			"spring_festival_on_game_bgm_3.mp3"
	};

	private static String[] springMultiBgms = {
			"multi_pk_on_game_bgm_1.mp3",
			"multi_pk_on_game_bgm_2.mp3",
			"multi_pk_on_game_bgm_3.mp3",
			"spring_festival_on_game_bgm_1.mp3",
			"spring_festival_on_game_bgm_2.mp3",
			"spring_festival_on_game_bgm_3.mp3"
	};

	private static String[] springOffBgms = {
			"sound_off_game_bgm_1.mp3",
			"sound_off_game_bgm_2.mp3",
			"sound_off_game_bgm_3.mp3",
			"spring_festival_off_game_bgm_1.mp3",
			"spring_festival_off_game_bgm_2.mp3",
			"spring_festival_off_game_bgm_3.mp3"
	};

	/**
	 * Checks run in order, so a day matching more than one festival gets the first match,
	 * Christmas before New Year, Valentine's Day and Spring Festival. New Year keeps the plain
	 * off-game list.
	 */
	public void selectBgmLists() {
		if (FestivalUtil.isChristmas()) {
			singleBgms = singleOnBgms;
			multiBgms = multiPkOnBgms;
			offGameBgms = christmasSoundOffBgms;
		} else if (FestivalUtil.isNewYear()) {
			singleBgms = newYearSingleBgms;
			multiBgms = newYearMultiPkBgms;
			offGameBgms = soundOffGameBgms;
		} else if (FestivalUtil.isValentineDay()) {
			singleBgms = valentineSingleBgms;
			multiBgms = valentineMultiBgms;
			offGameBgms = valentineOffBgms;
		} else if (FestivalUtil.isSpringFestival()) {
			singleBgms = springSingleBgms;
			multiBgms = springMultiBgms;
			offGameBgms = springOffBgms;
		} else {
			singleBgms = defaultSingleBgms;
			multiBgms = defaultMultiBgms;
			offGameBgms = soundOffGameBgms;
		}
	}

	public void prepareSounds(Context context) {
		// A non-empty directory with stored version 6 or higher is kept and nothing is copied;
		// below 6 it is wiped, recreated and marked 6 before the copy starts. An empty or missing
		// directory goes straight to the copy without recording a version.
		if (gameSoundDir.exists() && gameSoundDir.list() != null && gameSoundDir.list().length > 0) {
			// Sounds copied by an older version are wiped and copied again
			if (6 > AppSettings.getInstance().getGameSoundVersion()) {
				FileUtil.deleteDir(gameSoundDir);
				gameSoundDir = null;
				gameSoundDir = new File(App.getContext().getFilesDir() + "/gamesound");
				if (!gameSoundDir.exists()) {
					gameSoundDir.mkdir();
				}
				AppSettings.getInstance().setGameSoundVersion(6);
			} else {
				return;
			}
		}
		Observable.just(context).map(new Func1<Context, String>() {
			@Override
			public String call(Context context) {
				try {
					// Every file under the gamesound assets is copied; files already present are
					// skipped by copyAssetFile, and its per-file failures are not reported here.
					String[] files = context.getAssets().list("gamesound");
					if (files != null && files.length > 0) {
						String filePath = gameSoundDir.getAbsolutePath() + "/";
						Logger.log("GameAudioEffectManager" + Arrays.toString(files));
						for (String file : files) {
							copyAssetFile(filePath, file);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Only a failure to list the assets ends in this result.
					return "copy error";
				}

				return "success";
			}
		}).compose(RxTransformers.<String>background()).subscribe(new HttpSubscriber<String>() {
			@Override
			public void onSuccess(String s) {
				Logger.log("GameAudioEffectManager" + s);
			}

			@Override
			public void onError(HttpRequestException e) {

			}
		});
	}

	public void playPkGameBgm(String lastMusicPath) {
		Logger.log("playPKGameBGM");
			if (!pkBgmPlaying) {
				pkBgmPlaying = true;
				// lastMusicPath is a file name inside gameSoundDir, not a full path.
				final String path = gameSoundDir.getAbsolutePath() + "/" + lastMusicPath;
				playSound(path, lastMusicPath, 9, true);
			}
	}

	public void playGameBgm(boolean isPKGame) {
		Logger.log("playGameBMG isGameBgmPlaying = " + gameBgmPlaying);
		if (!gameBgmPlaying) {
			// The flag is set before playback, so it stays set even if the copy fails, until
			// stopAll or stopAllGameMusic clears it.
			gameBgmPlaying = true;
			String fileName;
			if (!isPKGame) {
				// nextInt(length) gives an index from 0 to length-1; with the five default single
				// tracks that is 0 to 4.
				fileName = singleBgms[(new Random().nextInt(singleBgms.length))];
			} else {
				fileName = multiBgms[(new Random().nextInt(multiBgms.length))];
			}
			final String path = gameSoundDir.getAbsolutePath() + "/" + fileName;
			playSound(path, fileName, 4, true);
		}
	}

	public void playCatchSound() {
		Logger.log("playCatchPressSound");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_catch.mp3";
		// Catch and countdown share effect id 5, so stopping one stops whichever of them is
		// playing.
		playSound(path, "sound_game_catch.mp3", 5, false);
	}

	public void playCountDownSound() {
		Logger.log("playCountDownSound");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_countdown_10.mp3";
		playSound(path, "sound_game_countdown_10.mp3", 5, false);
	}

	public void playGameFailSound() {
		Logger.log("playGameFailSound");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_fail.mp3";
		playSound(path, "sound_game_fail.mp3", 6, false);
	}

	public void playGameSuccessSound() {
		Logger.log("playGameMoveSound");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_success.mp3";
		playSound(path, "sound_game_success.mp3", 7, false);
	}

	public void playGameMoveSound() {
		Logger.log("playGameMoveSound");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_move.mp3";
		playSound(path, "sound_game_move.mp3", 8, false);
	}

	public void playOutOffGameSound() {
		Logger.log("playOutOffGameSound isOffGameBgmPlaying = " + offGameBgmPlaying);
		if (!offGameBgmPlaying) {
			// Cleared again only by stopOutOffGameSound or stopAll.
			offGameBgmPlaying = true;
			String fileName = offGameBgms[(new Random().nextInt(offGameBgms.length))];
			final String path = gameSoundDir.getAbsolutePath() + "/" + fileName;
			playSound(path, fileName, 2, true);
		}
	}

	public void playReadyGoSound() {
		Logger.log("playReadyGO");
		final String path = gameSoundDir.getAbsolutePath() + "/" + "sound_game_ready_go.mp3";
		playSound(path, "sound_game_ready_go.mp3", 1, false);
	}

	/**
	 * Picks from the same off-game list without playing anything or touching the flags.
	 */
	public String pickRandomOffBgm() {
		return offGameBgms[(new Random().nextInt(offGameBgms.length))];
	}

	private final SoundPool soundPool;

	private final int readySoundId;
	private int readyStreamId;

	public void playPkReadyStart() {
		Logger.log("playPKReadyStartGame");
        // Volumes 1, priority 0, no repeat, normal rate; only the latest stream id is kept for
        // stopAll to stop.
        readyStreamId = soundPool.play(readySoundId, 1, 1, 0, 0, 1);
	}

	public void pausePkGameBgm() {
		Logger.log("pausePKGameBGM");
		getEffectManager().pauseEffect(9);
	}

	public void stopOutOffGameSound() {
		Logger.log("stopOutOffGameSound isOffGameBgmPlaying = " + offGameBgmPlaying);
		offGameBgmPlaying = false;
		getEffectManager().stopEffect(2);
	}

	public void stopAll() {
		// Stops every effect and the ready-start stream and clears all three flags, so each
		// looping track can start again.
		Logger.log("stopAll");
		offGameBgmPlaying = false;
		pkBgmPlaying = false;
		gameBgmPlaying = false;
		getEffectManager().stopAllEffects();
        soundPool.stop(readyStreamId);
	}

	/**
	 * Clears only gameBgmPlaying. Effect ids 2, 8 and 9 keep playing.
	 */
	public void stopAllGameMusic() {
		gameBgmPlaying = false;
		Logger.log("stopAllGameMusic");
		// Ids 1, 5, 4, 6 and 7 are ready-go, catch or countdown, game track, fail and success.
		getEffectManager().stopEffect(1);
		getEffectManager().stopEffect(5);
		getEffectManager().stopEffect(4);
		getEffectManager().stopEffect(6);
		getEffectManager().stopEffect(7);
	}

	public void stopCountDownSound() {
		Logger.log("stopCountDownMusic");
		getEffectManager().stopEffect(5);
	}
}
