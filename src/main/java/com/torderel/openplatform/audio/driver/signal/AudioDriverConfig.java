/*
 * Holds the audio driver's signal settings, starting from built-in defaults and overriding them
 * from the asset audio_driver_config.json. Keys of the top-level object are applied first. Then
 * each entry of its "driver" array whose "model" equals Build.MODEL is applied, so per-model
 * values win and a later matching entry wins over an earlier one. Construction reads the context
 * through AudioController.getInstance(), so it must run after the controller has set its instance.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.content.res.AssetManager;
import android.os.Build;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioDriverConfig implements AudioConfig {

	private int waitBeforeRecord = 500;

	private int waitAfterRecord = 500;

	private int leadingNumber = 1600;

	/**
	 * Stored as an offset from the 16-bit peak: the default 6000 gives 26767, and a JSON max of
	 * 8000 gives 24767.
	 */
	private int max = 32767 - 6000;

	/**
	 * Mirror of max on the negative side: the default 6000 gives -26768.
	 */
	private int min = 6000 - 32768;

	private boolean useSine = false;
	
	private int redundance = 132;
	
	private String handleResponse = "default";

	private AudioController controller;

	private JSONObject json;

	public AudioDriverConfig() {
		controller = AudioController.getInstance();
		AssetManager assetsManager = controller.getContext().getAssets();
		BufferedReader reader;
		// A read or parse failure stops the rest of the loading; values already applied stay, and
		// the others keep their defaults.
		try {
			reader = new BufferedReader(new InputStreamReader(
					assetsManager.open("audio_driver_config.json")));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			json = new JSONObject(sb.toString());
			// Fetched before the top-level keys are applied, so a file without a "driver" array
			// throws here and no value from the file is used.
			JSONArray array = json.getJSONArray("driver");
			int len = array.length();
			applyConfig(json);
			String model = Build.MODEL;
			Logger.verbose("This phone's model is " + Build.MODEL
					+ "; display id is " + Build.DISPLAY);
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.getJSONObject(i);
				// An entry without "model" throws JSONException, which ends the loop, so later
				// entries are skipped.
				if (model.equals(obj.getString("model"))) {
					applyConfig(obj);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each key is optional and handled on its own; a value of the wrong type is logged and the
	 * previous value is kept.
	 */
	private void applyConfig(JSONObject json) {
		if (json.has("waitBeforeRecord")) {
			try {
				waitBeforeRecord = json.getInt("waitBeforeRecord");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (json.has("waitAfterRecord")) {
			try {
				waitAfterRecord = json.getInt("waitAfterRecord");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (json.has("leadingNumber")) {
			try {
				leadingNumber = json.getInt("leadingNumber");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (json.has("max")) {
			try {
				max = 32767 - json.getInt("max");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (json.has("min")) {
			try {
				min = json.getInt("min") - 32768;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (json.has("useSine")) {
			try {
				useSine = json.getBoolean("useSine");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (json.has("redundance")) {
			try {
				redundance = json.getInt("redundance");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (json.has("handleResponse")) {
			try {
				handleResponse = json.getString("handleResponse");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getWaitBeforeRecord() {
		return this.waitBeforeRecord;
	}

	@Override
	public int getWaitAfterRecord() {
		return this.waitAfterRecord;
	}

	@Override
	public int getLeadingNumber() {
		return this.leadingNumber;
	}

	@Override
	public int getMax() {
		return this.max;
	}

	@Override
	public int getMin() {
		return this.min;
	}

	@Override
	public boolean isUseSine() {
		return this.useSine;
	}

	@Override
	public int getRedundance() {
		return this.redundance;
	}

	
}
