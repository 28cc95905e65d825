package filter;

import android.content.Context;

/** Walden: washed out towards yellow. */
public class IFWaldenFilter extends IFBaseFilter {

    public IFWaldenFilter(Context context) {
        super("    p = p * vec3(1.0, 1.0, 0.8) + vec3(0.1, 0.08, 0.0);\n");
    }
}
