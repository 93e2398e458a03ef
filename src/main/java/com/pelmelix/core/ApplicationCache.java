package com.pelmelix.core;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelmelix.core.baidupush.NotificationUtil;

import net.duohuo.dhroid.ioc.IocContainer;

/**
 * 应用基类: 初始化 dhroid 的上下文、图片加载器、Facade 里的各个组件和推送通知。
 */
public class ApplicationCache extends Application {

    private static ApplicationCache instance;

    /** 首页底部标签栏的高度(像素), 由 MainActivity 测量后写入 */
    public static int tabHeight;

    /**
     * Null until the application's onCreate has run.
     */
    public static ApplicationCache getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        IocContainer.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Facade.initialize(this);
        NotificationUtil.initialize(this);
        // The home's push listener: one per process, not one per home screen.
        com.pelmelix.pltpsuper.integration.home.utils.NotificationUtil.initialize(this);
    }
}
