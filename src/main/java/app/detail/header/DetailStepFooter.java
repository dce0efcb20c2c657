/*
 * Supplies the footer_detail_step layout as a fixed footer with nothing to fill.
 */
package app.detail.header;

import android.content.Context;

import app.adapter.SimpleAdapter;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;

public class DetailStepFooter extends SimpleAdapter {

    public DetailStepFooter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.footer_detail_step;
    }

    /**
     * No data is bound, so the footer looks the same at every position.
     */
    @Override
    public void bindItem(ViewHolder holder, int position) {

    }

}
