/*
 * Turns each pixel to its grey level, then adds 10% contrast.
 */
package filter;

import android.content.Context;

/** Inkwell: black and white. */
public class IFInkwellFilter extends IFBaseFilter {

    public IFInkwellFilter(Context context) {
        super("    p = contrast(vec3(grey(p)), 1.1);\n");
    }
}
