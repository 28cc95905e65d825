package filter;

import android.content.Context;

/** Nashville: a faded pink and peach tint. */
public class IFNashvilleFilter extends IFBaseFilter {

    public IFNashvilleFilter(Context context) {
        super("    p = contrast(p, 0.85) * vec3(1.0, 0.88, 0.75) + vec3(0.12, 0.06, 0.12);\n");
    }
}
