package com.pelmelix.core;

import android.app.Application;
import android.content.Context;

import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.business.UnReadMessageManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.utils.NetChangedUtil;

/**
 * @ClassName: Facade.java
 * @Description: PLTP应用的Facade模式实现类。初始化组件，提供全局访问方法
 */
public class Facade {

    private Context                              context;
    private static Facade                        instance;
    
    /**
     * 单例模式的实现
     * 
     * */
    public static Facade getInstance() {
        return instance;
    }
    
    /**
     * 初始化各个组件
     * 
     * */
    public static void initialize(Application context) {
        // Must run before getInstance; until then getInstance returns null. Calling this again
        // replaces the instance and runs every initializer again.
        instance = new Facade(context);
        instance.init();

    }

    /**
     * 初始化PLTP各组件
     * 
     * */
    private void init() {
        /*-----------核心组件初始化-------------*/
        //PLTP配置文件
        PLTPConfig.initialize(getContext());
        
        // 网络框架;
        VolleyNetManager.initialize(getContext());
        
        // 数据中心
        DataManager.initialize(getContext());
        
        //网络状态监听
        NetChangedUtil.initialize(getContext());
        
        LocationManager.initialize(getContext());
        
        CitiesManager.initialize(getContext());
        CitiesManager.getInstance().initialCityData();
        
        //请求构建器初始化
        BuildRequestFactory.initialize(getContext());
        
        //未读消息管理器初始化
        UnReadMessageManager.initialize(getContext());
    }

    /**
     * 获取当前的上下文
     * */
    public Context getContext() {
        return context;
    }

    private Facade(Context context) {
        this.context = context;
    }

}
