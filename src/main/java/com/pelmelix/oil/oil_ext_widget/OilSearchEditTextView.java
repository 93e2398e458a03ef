/*
 * Search bar built from an inflated layout that holds a keyword field, a search button and a clear
 * button, with this view as the click listener of all three. Clicks are told apart by view id.
 * Search clicks and field clicks go to one host callback, and both are dropped until
 * setHintMaxLengthCallBackListener or setOnCallBackListener supplies that callback. The clear
 * button works with or without a callback.
 */
package com.pelmelix.oil.oil_ext_widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_interface.OilEditTextFilterCallBackInterface;

/**
 * 加油模块专用输入框
 */
public class OilSearchEditTextView extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener{
    /**
     * Keyword field; its text at click time is what a search click hands to the callback.
     */
    private EditText filter_edit;
    private Button btn_search;
    /**
     * Receives search and field clicks; while null, those clicks do nothing.
     */
    private OilEditTextFilterCallBackInterface oilEditTextFilterCallBackInterface;
    private ImageButton btn_input_del;

    public OilSearchEditTextView(Context context) {
        super(context);
    }

    /**
     * Used when the view is declared in XML: inflates the search bar into this LinearLayout, then
     * finds the three children by id and registers this object on each.
     */
    public OilSearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.oil_searchbar, this);

        filter_edit = (EditText) findViewById(R.id.et_keyword);
        filter_edit.setOnClickListener(this);
        filter_edit.setOnFocusChangeListener(this);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        btn_input_del = (ImageButton) findViewById(R.id.btn_input_del);
        btn_input_del.setOnClickListener(this);

    }

    /**
     * 设置搜索框的提示文字和最大输入长度
     * @param fontLenght 提示文字
     * @param lenght 最大输入长度
     */
    public void setFiltEditLenght(String fontLenght,int lenght){
        filter_edit.setHint(fontLenght);
        // A fresh filter array replaces every filter the field had, so calling this twice leaves
        // only the last length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(lenght)};
        filter_edit.setFilters(filters);
    }

    /**
     * 设置搜索框的回调方式
     */
    public void setOnCallBackListener(OilEditTextFilterCallBackInterface oilEditTextFilterCallBackInterface){
        this.oilEditTextFilterCallBackInterface = oilEditTextFilterCallBackInterface;
    }

    /**
     * 设置搜索框的提示文字、最大输入长度和回调方式
     */
    public void setHintMaxLengthCallBackListener(String fontLenght, int lenght, OilEditTextFilterCallBackInterface callbackListener){
        setFiltEditLenght(fontLenght, lenght);
        setOnCallBackListener(callbackListener);

    }

    /**
     * 对点击事件监听
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_search){
            // An empty field yields an empty string here, not null.
            String filterButton = filter_edit.getText().toString();
            if(oilEditTextFilterCallBackInterface != null){
                oilEditTextFilterCallBackInterface.onClickedSearchBtn(filterButton);
            }
        }else if(v.getId() == R.id.et_keyword){
            if(oilEditTextFilterCallBackInterface != null){
                oilEditTextFilterCallBackInterface.onClickedSearchEditText();
            }
        }else if(v.getId() == R.id.btn_input_del){
        	// Clearing needs no callback, so it runs whether or not a listener is set.
        	filter_edit.setText("");
        }
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e("OilSearchEditText", "是否失去焦点---" + hasFocus);
		
	}
}
