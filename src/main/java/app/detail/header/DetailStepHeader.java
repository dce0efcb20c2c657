/*
 * Shows one title string, passed in at construction, in the header_detail_step layout as a
 * single-span header.
 */
package app.detail.header;

import android.content.Context;
import android.widget.TextView;

import app.adapter.SingleSpanAdapter;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;

public class DetailStepHeader extends SingleSpanAdapter {
    public String stepText;

    public DetailStepHeader(Context context, String text) {
        super(context);
        // Stored as given; a null value shows as empty text when bound.
        stepText = text;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        TextView tvTitle = holder.findView(R.id.tv_title);
        tvTitle.setText(stepText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_detail_step;
    }
}
