/*
 * Holds the views of one picker row so CitySelectedAdapter can fill them; setText writes the
 * element name into level_name.
 */
package com.pelmelix.core.cities.tree.levl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CitySelectedHolder {
    public ImageView iv_item1;

    public TextView level_name;
    public RelativeLayout rl_item;
    public TextView level_item;

    public void setText(String text) {
        level_name.setText(text);
    }
}
