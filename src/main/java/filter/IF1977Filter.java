/*
 * Lowers contrast, scales by 0.85, lifts by 0.1, then mixes 15% pink.
 */
package filter;

import android.content.Context;

/** 1977: a warm pink fade. */
public class IF1977Filter extends IFBaseFilter {

    public IF1977Filter(Context context) {
        super("    p = mix(contrast(p, 0.9) * 0.85 + 0.1, vec3(1.0, 0.6, 0.7), 0.15);\n");
    }
}
