/*
 * Holds the app context, a DatabaseManager, the driver's AudioConfig and two event objects, and
 * publishes itself in a static field. Driver classes such as AudioCmdDispatcher, AudioDriverConfig
 * and AudioRecorder reach the context and config through getInstance(), so a controller must be
 * constructed before any of them. raiseVolume and lowerVolume share their step count through
 * AppState. Calling raiseVolume before lowerVolume lets lowerVolume undo exactly the raise.
 */
package com.torderel.openplatform.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.torderel.openplatform.api.EventListener;
import com.torderel.openplatform.audio.driver.signal.AudioConfig;
import com.torderel.openplatform.audio.driver.signal.AudioDataMarker;
import com.torderel.openplatform.audio.driver.signal.AudioDriverConfig;
import com.torderel.openplatform.core.init.ContextInitializer;
import com.torderel.openplatform.db.DatabaseManager;
import com.torderel.openplatform.util.AppState;
import com.torderel.openplatform.util.Logger;

import java.util.ArrayList;

public class AudioController {

	private Context context = null;
	private DatabaseManager helper = null;
	/**
	 * Set by each constructor call, so it holds the most recently built controller and is null
	 * until one exists.
	 */
	private static AudioController INSTANCE = null;

	private final ArrayList framePool;
	private final ArrayList errorPool;
	private ArrayList eventPool;
	private final ArrayList cmdPool;
	private AudioConfig config;
	
	private String tag = null;

	private EventListener callback = new ControllerEvents(this);
	private AudioDataMarker driverEvents = new DriverEvents(this);

	public AudioController(Context context) {
		// INSTANCE and context are set before the AudioDriverConfig is built, because that
		// constructor reads the context back through getInstance(); building the config earlier
		// would find no instance.
		INSTANCE = this;
		this.context = context;
		this.helper = DatabaseManager.getInstance(context);
		this.framePool = new ArrayList();
		this.errorPool = new ArrayList();
		this.eventPool = new ArrayList();

		this.cmdPool = new ArrayList();
		this.config = new AudioDriverConfig();

		ContextInitializer.getInstance().init(context);
	}

	public static AudioController getInstance() {
		return INSTANCE;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Raises the music stream to its maximum and stores the step count in AppState.volumeSteps so
	 * lowerVolume can undo it. Example: max 15, current 9 gives 6 up steps.
	 */
	public void raiseVolume() {
		Logger.verbose("Raise Volume.");
		AudioManager amanager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		AppState.maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		AppState.currentVolume = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Zero when the stream is already at its maximum, so the loop below does nothing and a
		// later lowerVolume lowers nothing.
		AppState.volumeSteps = (AppState.maxVolume - AppState.currentVolume);
		Logger.verbose("Max_Volume: " + AppState.maxVolume + "; Cur_Volumn: "
				+ AppState.currentVolume + "; Adjust_Times: " + AppState.volumeSteps);
		for (int i = 0; i < AppState.volumeSteps; i++)
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * Lowers by the step count saved in raiseVolume; if raiseVolume never ran, the count is
	 * whatever AppState.volumeSteps already holds.
	 */
	public void lowerVolume() {
		Logger.verbose("Lower Volume.");
		AudioManager amanager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		for (int i = 0; i < AppState.volumeSteps; i++)
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public Context getContext() {
		return context;
	}
	
	public AudioConfig getConfig() {
		return config;
	}

}
