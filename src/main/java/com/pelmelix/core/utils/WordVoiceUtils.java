package com.pelmelix.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 文字转语音: 用讯飞语音合成朗读一段文字(推送消息的内容)。
 */
public class WordVoiceUtils {

    private static final String TAG = "WordVoiceUtils";

    private SpeechSynthesizer mTts;

    /**
     * Speaks text with the cloud voice "xiaoyan"; the synthesizer is released when the speech
     * ends.
     */
    public void wortToVoice(Context context, String text) {
        mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    Log.e(TAG, "语音合成初始化失败, 错误码: " + code);
                }
            }
        });
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        int code = mTts.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                mTts.destroy();
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        if (code != 0) {
            Log.e(TAG, "语音合成失败, 错误码: " + code);
            mTts.destroy();
        }
    }
}
