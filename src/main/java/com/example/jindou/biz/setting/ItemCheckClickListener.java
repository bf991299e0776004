/*
 * Toggles one row's checkbox in a question list and keeps the checkbox image in step with a
 * selection collection held by the owning activity. The adapter's mode picks which of three
 * collections (first, second or third) the row's position goes into, so one adapter class can back
 * three question lists that share one activity.
 */
package com.example.jindou.biz.setting;

import android.view.View;
import android.widget.TextView;

import com.example.jindou.R;

class ItemCheckClickListener implements View.OnClickListener {
    private final int position;
    final QuestionAdapter owner;

    ItemCheckClickListener(QuestionAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When the adapter returns no view for this position, the click does nothing.
        View itemView = owner.getContentView(this.position);
        if (itemView != null) {
            TextView backgroundView = (TextView) itemView.findViewById(R.id.news_bkg_tv);
            // Toggles the item in the selection that belongs to the adapter's current type
            switch (owner.mode) {
                // If the position is already selected, the unselected image is shown and the
                // position is removed; otherwise the selected image is shown and it is added. Each
                // branch returns, so a click changes only one collection.
                case 1:
                    if (owner.activity.firstSelection.contains(this.position)) {
                        backgroundView.setBackgroundResource(R.drawable.checkbox_unselect_small);
                        owner.activity.firstSelection.remove(this.position);
                        return;
                    }
                    backgroundView.setBackgroundResource(R.drawable.checkbox_select_small);
                    owner.activity.firstSelection.add(this.position);
                    return;
                case 2:
                    if (owner.activity.secondSelection.contains(this.position)) {
                        backgroundView.setBackgroundResource(R.drawable.checkbox_unselect_small);
                        owner.activity.secondSelection.remove(this.position);
                        return;
                    }
                    backgroundView.setBackgroundResource(R.drawable.checkbox_select_small);
                    owner.activity.secondSelection.add(this.position);
                    return;
                case 3:
                    if (owner.activity.thirdSelection.contains(this.position)) {
                        backgroundView.setBackgroundResource(R.drawable.checkbox_unselect_small);
                        owner.activity.thirdSelection.remove(this.position);
                        return;
                    }
                    backgroundView.setBackgroundResource(R.drawable.checkbox_select_small);
                    owner.activity.thirdSelection.add(this.position);
                    return;
                // Any mode other than 1, 2 or 3 leaves the image and all selections unchanged.
                default:
                    return;
            }
        }
    }
}
