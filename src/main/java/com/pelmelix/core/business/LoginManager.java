/*
 * Holds one flag, false until set, telling whether the login screen has been created. getInstance
 * lazily creates a shared instance through the no-argument constructor, while the public
 * constructors can still create separate instances, each with its own flag.
 */
package com.pelmelix.core.business;

import android.content.Context;

/**
 * LoginManager
 * 用来判断登录界面是否已经创建
 */
public class LoginManager {
    private Context mContext;

    public static LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    public boolean isLoginIsCreate() {
        return LoginIsCreate;
    }

    public void setLoginIsCreate(boolean loginIsCreate) {
        LoginIsCreate = loginIsCreate;
    }

    private boolean LoginIsCreate = false;
    private static LoginManager loginManager;

    public LoginManager() {
    }

    public LoginManager(Context context) {
        mContext = context;
    }
}
