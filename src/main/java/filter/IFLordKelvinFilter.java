package filter;

import android.content.Context;

/** Lord Kelvin: a strong orange glow. */
public class IFLordKelvinFilter extends IFBaseFilter {

    public IFLordKelvinFilter(Context context) {
        super("    p = vec3(p.r * 1.15 + 0.1, p.g * 0.95 + 0.05, p.b * 0.55);\n");
    }
}
