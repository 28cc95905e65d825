package filter;

import android.content.Context;

/** Amaro: brighter, richer and a little cool. */
public class IFAmaroFilter extends IFBaseFilter {

    public IFAmaroFilter(Context context) {
        super("    p = sat(pow(p, vec3(0.85)), 1.15) + vec3(0.0, 0.02, 0.06);\n");
    }
}
