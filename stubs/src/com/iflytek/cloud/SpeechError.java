// Stand-in for iFlytek MSC's SpeechError: the error a SynthesizerListener may be given on
// completion. The stand-in synthesizer never fails, so it always passes null.
package com.iflytek.cloud;

public class SpeechError {
}
