package app.res;

import com.valmetix.code.foodtalent.R;

/**
 * commonlib 用到的 id，转自应用的 R
 */
public final class IdResources {
    public static final int tv_message = R.id.tv_message;
}
