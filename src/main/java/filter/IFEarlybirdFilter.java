package filter;

import android.content.Context;

/** Earlybird: a faded warm vintage look, darker towards the corners. */
public class IFEarlybirdFilter extends IFBaseFilter {

    public IFEarlybirdFilter(Context context) {
        super("    p = sat(p, 0.75) * vec3(1.12, 0.98, 0.78) * mix(0.6, 1.0, v) + 0.04;\n");
    }
}
