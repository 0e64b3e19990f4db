/*
 * Stand-in for com.czt.mp3recorder.MP3Recorder (the library is not served by any registry, and its
 * LAME MP3 encoder is native code): records the microphone into the given file with Android's
 * MediaRecorder, as AAC in an ADTS stream, which Android's players and duration probes read by the
 * content whatever the file's name; start() begins, stop() ends and closes the file.
 */
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File mRecordFile;
    private MediaRecorder mMediaRecorder;
    private boolean mIsRecording = false;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (RuntimeException e) {
            recorder.release();
            throw new IOException("cannot start recording: " + e.getMessage(), e);
        }
        mMediaRecorder = recorder;
        mIsRecording = true;
    }

    public void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio arrived: the file holds nothing playable.
        } finally {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
