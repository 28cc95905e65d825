package filter;

import android.content.Context;

/** Brannan: hard contrast, muted colours, a yellow metal tint. */
public class IFBrannanFilter extends IFBaseFilter {

    public IFBrannanFilter(Context context) {
        super("    p = contrast(sat(p, 0.7), 1.3) * vec3(1.08, 1.02, 0.85);\n");
    }
}
