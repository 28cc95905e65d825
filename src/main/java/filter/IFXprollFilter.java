package filter;

import android.content.Context;

/** Xp roll: cross processed: hard contrast, warm lights, blue shadows. */
public class IFXprollFilter extends IFBaseFilter {

    public IFXprollFilter(Context context) {
        super("    p = contrast(sat(p, 1.3), 1.45) * vec3(1.05, 1.0, 0.85) + vec3(0.0, 0.0, 0.12) * (1.0 - grey(p));\n");
    }
}
