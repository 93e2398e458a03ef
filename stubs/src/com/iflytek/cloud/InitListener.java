// Stand-in for iFlytek MSC's InitListener: told the result of creating a SpeechSynthesizer
// (0 = ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
