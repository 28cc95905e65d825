package filter;

import android.content.Context;

/** Hudson: a cool, bright blue tint. */
public class IFHudsonFilter extends IFBaseFilter {

    public IFHudsonFilter(Context context) {
        super("    p = contrast(p, 1.1) * vec3(0.9, 1.0, 1.2) + 0.05;\n");
    }
}
