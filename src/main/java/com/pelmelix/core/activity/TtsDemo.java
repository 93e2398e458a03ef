/*
 * Creates an iFlytek speech synthesizer when the activity starts and immediately speaks a fixed
 * test phrase, taking voice settings from a private SharedPreferences file. onCreate builds the
 * synthesizer with an init listener, then voice() applies parameters through setParam before
 * calling startSpeaking. Nonzero init and start codes become toasts through one reused Toast.
 * onResume and onPause report page start and end to FlowerCollector analytics, and onDestroy stops
 * playback and releases the synthesizer.
 */
package com.pelmelix.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

public class TtsDemo extends Activity implements View.OnClickListener {
    private static String TAG = TtsDemo.class.getSimpleName();

    /**
     * Created once in onCreate and reused by showTip, so a new tip replaces the current text
     * instead of queueing another toast.
     */
    private Toast mToast;
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 云端发音人名称列表
    private String[] cloudVoicersEntries;
    private String[] cloudVoicersValue;
    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;
    private SharedPreferences mSharedPreferences;
    /**
     * Sent as voice_name only when the engine type is "cloud"; the local branch of setParam clears
     * it.
     */
    private String voicer ="xiaoyan";
    // 引擎类型
    private String mEngineType = "cloud";
    private RadioGroup mRadioGroup;
    private int selectedNum = 0;

    ApkInstaller mInstaller;

    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建语音合成对象
       mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
       // Speed, pitch, volume and stream type are read from this file in setParam; keys that are
       // absent fall back to the defaults given there.
       mSharedPreferences =getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
       mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mInstaller = new ApkInstaller(this);

        voice();
    }

    private void voice() {
        String text = "测试语章播报";
        // setParam first clears every parameter and then sets them again, so it must run before
        // startSpeaking for those values to apply to this utterance.
        setParam();
        int code = mTts.startSpeaking(text, mTtsListener);
        // A nonzero return means synthesis did not start; any code other than 21001 is shown
        // through showTip.
        if (code != 0) {
            if(code == 21001){
                // 组件未安装时不提示
            }else {
              showTip("语音合成失败,错误码: " + code);
            }
        }
    }
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");
             }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");
         }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            // Code 0 is success; any other value is logged above and also shown as a toast.
            if (code != 0) {
            	showTip("初始化失败,错误码："+code);
            }
        }
    };

    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 参数设置
     */
    private void setParam(){
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if(mEngineType.equals("cloud")) {
            // On the cloud path, speed, pitch and volume default to "50" and stream_type defaults
            // to "3" when their preference keys are missing.
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));

            //设置播放器音频流类型
            mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        }else {
            // After the clear, the local path sets only the engine type and an empty voice name;
            // it sets no speed, pitch, volume or stream type.
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人为空
            mTts.setParameter("voice_name","");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before destroy releases the synthesizer. Both calls come after
        // super.onDestroy.
        mTts.stopSpeaking();
        // 退出时释放连接
        mTts.destroy();
    }

    @Override
    protected void onResume() {
        //移动数据统计分析
        FlowerCollector.onResume(TtsDemo.this);
        // The analytics calls run before super.onResume. onPause mirrors this by ending the page
        // before super.onPause.
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(TtsDemo.this);
        super.onPause();
    }
}
