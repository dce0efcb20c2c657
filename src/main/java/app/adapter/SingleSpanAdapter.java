/*
 * SpanSimpleAdapter whose header always occupies exactly one grid column, whatever the grid's span
 * count is.
 */
package app.adapter;

import android.content.Context;

public abstract class SingleSpanAdapter extends SpanSimpleAdapter {
    public SingleSpanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
