/*
 * Turns a comma-separated ingredient string into a row of tags in a TagFlowLayout inside the
 * header_ingredient layout. bindItem splits the string on commas and hands the list to an
 * anonymous b_2 subclass whose d callback inflates one tag_text_ingredient TextView per entry,
 * showing the part before the first colon.
 */
package app.detail.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter.SingleSpanAdapter;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class IngredientHeader extends SingleSpanAdapter {

    public TagFlowLayout tagLayout;
    public String ingredients;

    public IngredientHeader(Context context, String ingredients) {
        super(context);
        this.ingredients = ingredients;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        tagLayout = holder.findView(R.id.tag_flow_layout);
        // String.split drops trailing empty entries, so "egg:2,flour:100g," gives two tags, egg
        // and flour; an empty string still yields one empty tag.
        List<String> tagList = Arrays.asList(ingredients.split(","));
        tagLayout.setAdapter(new b.i.a.a.b_2<String>(tagList) {
            @Override
            public View d(FlowLayout parent, int position, String data) {
                // An entry without a colon, or one ending in it such as "salt:" (split gives just
                // ["salt"]), keeps the whole entry as its label, colon included; "a:b:c" shows as
                // "a".
                String[] split = data.split(":");
                String name = data;
                if (split.length > 1) {
                    name = split[0];
                }

                TextView textView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.tag_text_ingredient, null);
                textView.setText(name);
                return textView;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_ingredient;
    }

}
