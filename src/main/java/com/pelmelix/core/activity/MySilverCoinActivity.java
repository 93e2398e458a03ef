/*
 * Shows a static silver-coin screen whose title comes from a string resource and whose back
 * control finishes the activity.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.core.R;

public class MySilverCoinActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mLeftContent;
    private TextView mMiddleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_silver_coin);
        init();
    }

    /**
     * Only the back control gets a click listener; the other views in the layout are left as
     * inflated.
     */
    private void init() {
        mLeftContent = (TextView) findViewById(R.id.leftContent);
        mMiddleContent = (TextView) findViewById(R.id.middleContent);

        mLeftContent.setVisibility(View.VISIBLE);

        mLeftContent.setOnClickListener(this);

        mMiddleContent.setText(R.string.me_silver_coin);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.leftContent == id) {
            finish();
        }
    }

}
