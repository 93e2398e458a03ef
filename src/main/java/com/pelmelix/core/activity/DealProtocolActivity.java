/*
 * Shows the trade protocol page, loaded from a bundled HTML asset into a WebView, under a title
 * bar whose left button closes the screen.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.core.R;

/**
 * 功能：交易协议
 */

public class DealProtocolActivity extends BaseFragmentActivity implements View.OnClickListener
{

    private TextView mLeftContent;
    private TextView mMiddleContent;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_protocol);
        WebView wvContainer = (WebView) findViewById(R.id.wv_container);
        wvContainer.loadUrl("file:///android_asset/deal_protocol.htm");
        init();
    }

    private void init()
    {
        mLeftContent = (TextView) findViewById(R.id.leftContent);
        mMiddleContent = (TextView) findViewById(R.id.middleContent);
        mLeftContent.setVisibility(View.VISIBLE);
        mLeftContent.setOnClickListener(this);
        mMiddleContent.setText(R.string.deal_protocol_title);
    }

    @Override
    public void onClick(View v)
    {
        int viewID = v.getId();
        // Only the left title view has this listener, so the other clicks are ignored.
        if (viewID == R.id.leftContent)
        {
            finish();
        }
    }
}
