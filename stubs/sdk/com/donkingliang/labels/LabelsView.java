// Stand-in for the LabelsView library (com.donkingliang.labels): a horizontal row of text labels, without wrapping.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends LinearLayout {

    /**
     * Only LinearLayout reads attrs here. The library's own label attributes, such as text size,
     * colour and margins, are not applied.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the shown labels with one TextView per entry, in list order. A null list clears them.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        // The gap is fixed at 8 dp to the right of each label, where the library takes its spacing
        // from the view's attributes.
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setSingleLine(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            addView(textView, params);
        }
    }
}
