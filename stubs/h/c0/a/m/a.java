// Stand-in for the Matisse picture picker's Filter: a rule a picked item of some types must meet.
package h.c0.a.m;

import android.content.Context;

import h.c0.a.b;
import h.c0.a.n.a.c_2;
import h.c0.a.n.a.d_2;

import java.util.Set;

public abstract class a {
    protected abstract Set<b> constraintTypes();

    /** The reason the item is refused, or null when it may be picked. */
    public abstract c_2 filter(Context context, d_2 item);

    /** Whether the rule applies to the item's type. */
    protected boolean needFiltering(Context context, d_2 item) {
        for (b type : constraintTypes()) {
            if (type.mimeType.equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
