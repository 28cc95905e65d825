package filter;

import android.content.Context;

/** Hefe: strong, warm colours with dark corners. */
public class IFHefeFilter extends IFBaseFilter {

    public IFHefeFilter(Context context) {
        super("    p = contrast(sat(p, 1.3), 1.2) * vec3(1.08, 1.0, 0.9) * mix(0.55, 1.0, v);\n");
    }
}
