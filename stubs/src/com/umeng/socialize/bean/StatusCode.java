// Stand-in for Umeng social's StatusCode: the result code of a share.
package com.umeng.socialize.bean;

public class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;
}
