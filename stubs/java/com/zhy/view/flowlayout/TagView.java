// Stand-in for the tag flow layout library's tag holder, which no registry serves: only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One tag of a TagFlowLayout: a frame holding the view the adapter made for the item.
 */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
