/*
 * Base SpanAdapterDelegate that creates every holder from one layout returned by getLayoutId and
 * fills it through bindItem; subclasses supply the span width.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valmetix.code.commonlib.complex.ViewHolder;

public abstract class SpanSimpleAdapter implements SpanAdapterDelegate<ViewHolder> {
    public Context context;
    public boolean bound;

    public SpanSimpleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // bound is set after the first call and never reset, so bindItem runs once per instance;
        // later binds do nothing.
        if (!bound) {
            bindItem(holder, position);
        }
        bound = true;
    }

    public abstract void bindItem(ViewHolder holder, int position);

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder uses the same layout.
        return ViewHolder.create(context, parent, getLayoutId());
    }

    public abstract int getLayoutId();
}
