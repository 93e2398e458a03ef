package com.pelmelix.pltpsuper.map_highway.highway.activity;

import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;

/**
 * 选择城市发送事件通知注册License
 */
public interface OnRegisterSlicense {

    /**
     * 请求注册License
     */
    public void registerSlice();

    /**
     * 返回数据
     */
    public HighWayCityPrefence getHighWayCityPrefence();

    /**
     * 获取输入框的值
     */
    public void getInputEditText(String info);
}
