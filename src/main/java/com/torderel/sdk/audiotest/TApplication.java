/*
 * Creates an AudioController from the application object when the process starts, before any
 * activity runs.
 */
package com.torderel.sdk.audiotest;

import android.app.Application;

import com.torderel.openplatform.audio.AudioController;

public class TApplication extends Application {
	private AudioController boxManager;

	@Override
	public void onCreate() {
		super.onCreate();
		boxManager = new AudioController(this);
	}
}
