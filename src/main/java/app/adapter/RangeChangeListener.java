/*
 * Callback that receives a page number and a page size; HeaderPager passes one to
 * HeaderPageAdapter.
 */
package app.adapter;

public interface RangeChangeListener {
    public void onRangeChanged(int page, int pageSize);
}
