package filter;

import android.content.Context;

/** Sutro: dark, muted purple and brown with dark corners. */
public class IFSutroFilter extends IFBaseFilter {

    public IFSutroFilter(Context context) {
        super("    p = sat(contrast(p, 1.2), 0.5) * vec3(0.95, 0.8, 0.95) * mix(0.4, 1.0, v);\n");
    }
}
