// Stand-in for iFlytek MSC's SpeechSynthesizer: no real speech. Creating one reports onInit(0);
// startSpeaking returns 0 and reports onSpeakBegin() then onCompleted(null). All callbacks come
// on the main thread; stopSpeaking() drops a speech not yet reported, destroy() every callback
// not yet made.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Accepted and ignored: there is no engine to configure. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        if (listener != null) {
            speaking = new Runnable() {
                @Override
                public void run() {
                    speaking = null;
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            };
            handler.post(speaking);
        }
        return 0;
    }

    public void stopSpeaking() {
        if (speaking != null) {
            handler.removeCallbacks(speaking);
            speaking = null;
        }
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
