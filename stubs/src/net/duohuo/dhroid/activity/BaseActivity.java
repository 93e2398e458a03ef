// Stand-in for dhroid's BaseActivity: a plain Activity that runs InjectUtil.inject(this) once
// its content view is set.
package net.duohuo.dhroid.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.dhroid.ioc.InjectUtil;

public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        InjectUtil.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        InjectUtil.inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        InjectUtil.inject(this);
    }
}
