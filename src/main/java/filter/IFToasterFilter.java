package filter;

import android.content.Context;

/** Toaster: burnt orange, a bright centre and dark corners. */
public class IFToasterFilter extends IFBaseFilter {

    public IFToasterFilter(Context context) {
        super("    p = contrast(p, 1.2) * vec3(1.2, 0.9, 0.7) * mix(0.5, 1.25, v);\n");
    }
}
