/*
 * Callback pair for a search field: the button tap passes the filter string, and the text-field
 * tap passes nothing.
 */
package com.pelmelix.oil.oil_interface;

public interface OilEditTextFilterCallBackInterface {
    void onClickedSearchBtn(String filter);
    void onClickedSearchEditText();
}
