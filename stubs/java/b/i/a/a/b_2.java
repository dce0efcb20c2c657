// Stand-in for the tag flow layout library's tag adapter, which no registry serves: only what this app calls.
package b.i.a.a;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Gives a TagFlowLayout its items and the view of each.
 */
public abstract class b_2<T> {

    private final List<T> items;

    public b_2(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** the view showing item t at position */
    public abstract View d(FlowLayout parent, int position, T t);
}
