package com.pelmelix.oil.oil_data.pay.rsp;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 安全问题（code 为问题代码，name 为问题文字）；view 是显示它的列表行，不随 Parcel 传递
 */
public class SecurityQuestionVo implements Parcelable {

    private String code;
    private String name;
    private View view;

    public SecurityQuestionVo() {
    }

    protected SecurityQuestionVo(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<SecurityQuestionVo> CREATOR = new Creator<SecurityQuestionVo>() {
        @Override
        public SecurityQuestionVo createFromParcel(Parcel in) {
            return new SecurityQuestionVo(in);
        }

        @Override
        public SecurityQuestionVo[] newArray(int size) {
            return new SecurityQuestionVo[size];
        }
    };
}
