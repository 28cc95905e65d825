package filter;

import android.content.Context;

/** Sierra: soft, faded and a little muted. */
public class IFSierraFilter extends IFBaseFilter {

    public IFSierraFilter(Context context) {
        super("    p = sat(contrast(p, 0.8), 0.8) + vec3(0.08, 0.05, 0.02);\n");
    }
}
