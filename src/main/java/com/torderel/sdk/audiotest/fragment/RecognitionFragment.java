/*
 * Runs the box recognition test and holds the state its helper classes share. c builds a decoder
 * chain and a dispatcher with parsers for device info, two device-auth formats and card data, then
 * registers the status and data callbacks on the AudioJackConnection singleton; n stops the
 * connection and removes both callbacks. A session runs between them: a connect starts recording,
 * sendReadRequest asks for device info and arms a timeout, a good reply triggers sendInitRequest,
 * and a disconnect calls resetState. Status text is set on the UI thread through postToUi.
 */
package com.torderel.sdk.audiotest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.audio.driver.AudioOutput;
import com.torderel.openplatform.audio.driver.signal.AudioJackCallback;
import com.torderel.openplatform.audio.driver.signal.AudioJackConnection;
import com.torderel.openplatform.protocol.CardDataResponseParser;
import com.torderel.openplatform.protocol.CommandBuilder;
import com.torderel.openplatform.protocol.Crc16FrameEncoder;
import com.torderel.openplatform.protocol.DeviceAuth3DesResponseParser;
import com.torderel.openplatform.protocol.DeviceAuthRsaResponseParser;
import com.torderel.openplatform.protocol.DeviceInfoResponseParser;
import com.torderel.openplatform.protocol.FrameDecoderChain;
import com.torderel.openplatform.protocol.FrameEncoder;
import com.torderel.openplatform.protocol.LrcFrameEncoder;
import com.torderel.openplatform.protocol.ResponseDispatcher;
import com.torderel.openplatform.util.CodeConverter;
import com.torderel.openplatform.util.IdGenerator;
import com.torderel.openplatform.util.Logger;
import com.torderel.sdk.audiotest.R;

import java.util.Timer;

public class RecognitionFragment extends Fragment {

    private String recordPath;
    private AudioJackConnection boxConnector;
    private AudioJackCallback statusCallback = new BoxStatusListener(this);
    private Timer readTimer;
    TextView statusText;

    Crc16FrameEncoder alternateProtocol = new Crc16FrameEncoder();
    private LrcFrameEncoder defaultProtocol = new LrcFrameEncoder();
    /**
     * Starts as the LRC encoder; BoxEventHandler swaps in the CRC16 one for a device that is not
     * type 31, and resetState restores the default.
     */
    FrameEncoder protocol = defaultProtocol;
    /**
     * Set by a successful device-info reply; ReadTimeoutTask checks it to decide whether the read
     * went unanswered.
     */
    boolean deviceInfoRead = false;
    ResponseDispatcher responseDispatcher;
    FrameDecoderChain responseDecoder;
    AudioController boxManager;

    private static RecognitionFragment instance;

    /**
     * Returns the same fragment on every call after the first.
     */
    public static RecognitionFragment getInstance() {
        if (instance == null)
            instance = new RecognitionFragment();
        return instance;
    }

    /**
     * If deviceInfoRead is still false after 5 seconds, the recording is saved and a status is
     * shown, unless the box was disconnected before.
     */
    final void sendReadRequest() {
        byte[] command = protocol.encode(CommandBuilder.buildBasicCommand());
        boxConnector.sendData(command);

        // The field keeps the newest timer so that resetState can cancel a pending timeout.
        readTimer = new Timer("checkRead");
        readTimer.schedule(new ReadTimeoutTask(this), 5000);
    }

    final void sendInitRequest() {
        String tradeNo = IdGenerator.generateTradeNo();
        // generateTradeNo gives at least 18 characters; for 171234567890112345 the two parts are
        // 171234567890 and 112345.
        String firstPartTradeNo = tradeNo.substring(0, 12);
        String secondPartTradeNo = tradeNo.substring(12, 18);

        short code = CodeConverter.toCode(1);

        byte[] command;

        // Identity comparison: the default LRC encoder gets the type-based command, while the
        // CRC16 encoder gets the coded one with code 1 and "1000".
        if (protocol == defaultProtocol) {
            command = protocol.encode(CommandBuilder.buildCommandWithType(firstPartTradeNo, secondPartTradeNo));
        } else {
            command = protocol.encode(CommandBuilder.buildCommandWithCode(firstPartTradeNo,
                    secondPartTradeNo, code, "1000"));
        }


        boxConnector.sendData(command);
    }

    /**
     * Called on disconnect; cancels the read timeout, saves any recording in progress and returns
     * the encoder and read flag to their initial values.
     */
    final void resetState() {
        if (readTimer != null)
            readTimer.cancel();

        // saveRecording clears recordPath, so a recording the read timeout has already saved is
        // not saved again.
        if (!TextUtils.isEmpty(recordPath))
            saveRecording();

        recordPath = null;

        deviceInfoRead = false;

        protocol = defaultProtocol;
    }

    final void startRecording() {
        AudioJackConnection.getInstance().startRecordingFile();
        recordPath = AudioJackConnection.getInstance().getRecordingPath();
        Logger.debug(recordPath);
    }

    final void saveRecording() {
        // Shows the saving text under the current status before stopping, then replaces it with
        // the saved message and path; recordPath is read before it is cleared.
        showStatus(statusText.getText().toString() + "\n" + a(R.string.saving));
        AudioJackConnection.getInstance().stopRecordingFile();
        showStatus(a(R.string.saved) + recordPath);
        recordPath = null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recognition, container, false);
        // Keeps the status TextView that StatusUpdater and saveRecording use.
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        return rootView;
    }

    public void postToUi(Runnable r) {
        // When b() returns null the runnable is dropped, so the status update is lost rather than
        // failing.
        if (b() != null)
            b().runOnUiThread(r);
    }

    public void showStatus(String text) {
        postToUi(new StatusUpdater(this, text));
    }

    public void showStatusResource(int resId) {
        showStatus(a(resId));
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        boxManager = AudioController.getInstance();

        responseDecoder = new FrameDecoderChain();
        responseDispatcher = new ResponseDispatcher();
        responseDispatcher.addParser(new DeviceInfoResponseParser());
        responseDispatcher.addParser(new DeviceAuthRsaResponseParser());
        responseDispatcher.addParser(new DeviceAuth3DesResponseParser());
        responseDispatcher.addParser(new CardDataResponseParser());

        // The callbacks go to a process-wide connection, so n must remove them to stop events from
        // reaching this fragment.
        boxConnector = AudioJackConnection.getInstance();
        boxConnector.addConnectionCallback(statusCallback);
        boxConnector.addDataCallback(eventListener);
    }

    @Override
    public void n() {
        super.n();

        boxConnector.stop();

        boxConnector.removeConnectionCallback(statusCallback);
        boxConnector.removeDataCallback(eventListener);
    }

    /**
     * Field initializers run at construction, so this listener is set before c registers it, even
     * though it is declared last.
     */
    private final AudioOutput eventListener = new BoxEventHandler(this);
}
