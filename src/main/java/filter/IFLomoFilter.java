package filter;

import android.content.Context;

/** Lomo: saturated, hard contrast and a heavy vignette. */
public class IFLomoFilter extends IFBaseFilter {

    public IFLomoFilter(Context context) {
        super("    p = contrast(sat(p, 1.4), 1.3) * mix(0.35, 1.0, v);\n");
    }
}
