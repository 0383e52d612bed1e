/*
 * Reacts to the box's connection and data events on behalf of RecognitionFragment, working
 * directly on its fields. On start it raises the volume and begins recording, and after a delay
 * DelayedReadTask sends the read request. write decodes and parses each buffer, acts by response
 * type, and sends the init request once device info arrives. stop cancels the delay, lowers the
 * volume and resets the fragment; the protocol and deviceInfoRead fields are shared with it.
 */
package com.torderel.sdk.audiotest.fragment;

import com.torderel.openplatform.audio.MessageUtil;
import com.torderel.openplatform.audio.driver.AudioOutput;
import com.torderel.openplatform.protocol.CardDataResponse;
import com.torderel.openplatform.protocol.DeviceAuthResponse;
import com.torderel.openplatform.protocol.DeviceInfoResponse;
import com.torderel.openplatform.protocol.ProtocolResponse;
import com.torderel.openplatform.util.Logger;
import com.torderel.sdk.audiotest.R;

import java.util.Timer;

class BoxEventHandler implements AudioOutput {
    final RecognitionFragment fragment;
    private Timer timer;

    BoxEventHandler(RecognitionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void start() {
        // The new Throwable only serves to make the debug line carry a stack trace showing who
        // reported the connection.
        Logger.debugWithThrowable("Box Connected", new Throwable("box connected"));
        fragment.boxManager.raiseVolume();
        fragment.showStatusResource(R.string.connected);


        fragment.startRecording();


        timer = new Timer("delay2readBox");
        // Waits 3 seconds after connecting before sending the read command; stop cancels it.
        timer.schedule(new DelayedReadTask(this), 3000);
    }

    @Override
    public void write(byte[] buffer) {
        byte[] raw = fragment.responseDecoder.decode(buffer);
        ProtocolResponse response = fragment.responseDispatcher.parse(raw);
        if (response != null) {
            if (response instanceof DeviceInfoResponse) {
                DeviceInfoResponse deviceInfoResponse = (DeviceInfoResponse) response;
                if (deviceInfoResponse.status == 0) {
                    // Setting this first stops ReadTimeoutTask, which runs 5 seconds after the
                    // read request, from saving the recording and reporting missing device info.
                    fragment.deviceInfoRead = true;
                    fragment.showStatus(fragment.a(R.string.read_device_info_success,
                            deviceInfoResponse.getDevUdid()));

                    // The encoder must be switched before sendInitRequest, which picks the command
                    // layout by comparing protocol with the default encoder; a UDID that is not
                    // type 31 moves to the CRC16 encoder.
                    if (!MessageUtil.isType31(deviceInfoResponse.getDevUdid())) {
                        fragment.protocol = fragment.alternateProtocol;
                    }

                    fragment.sendInitRequest();
                } else {
                    fragment.showStatus("error:" + deviceInfoResponse.status);
                }
            } else if (response instanceof DeviceAuthResponse) {
                // Device-auth replies are parsed, and nothing more is done with them here.
            } else if (response instanceof CardDataResponse) {
                // Both statuses carry card numbers, shown masked: a first six of 123456 and a last
                // four of 7890 display as 123456****7890; 88 marks an IC card swipe and 0 a
                // magnetic card.
                if (response.status == 0 || response.status == 88) {
                    CardDataResponse cardDataResponse = (CardDataResponse) response;

                    if (response.status == 88) {
                        fragment.showStatus(fragment.a(R.string.swipe_ic_card_info_success,
                                cardDataResponse.getCardFirst6() + "****"
                                        + cardDataResponse.getCardLast4()));
                    } else {
                        fragment.showStatus(fragment.a(R.string.get_magnetic_card_info_success,
                                cardDataResponse.getCardFirst6() + "****"
                                        + cardDataResponse.getCardLast4()));
                    }
                } else if (response.status == 0xA0) {
                    // Status 0xA0 reports IC card success without showing any digits.
                    fragment.showStatus(fragment.a(R.string.get_ic_card_info_success));
                } else {
                    // Any other status is shown, and the init request is sent again for another
                    // attempt.
                    fragment.showStatus(fragment.a(R.string.get_card_info));
                    fragment.sendInitRequest();
                }
            }
        } else {
            fragment.showStatusResource(R.string.response_is_null);
        }
    }

    @Override
    public void stop() {
        Logger.debug("Box DisConnected.");
        // timer is null when stop arrives before any start.
        if (timer != null)
            timer.cancel();
        fragment.boxManager.lowerVolume();
        // resetState also cancels the fragment's own read timeout and saves any open recording.
        fragment.resetState();
    }
}
