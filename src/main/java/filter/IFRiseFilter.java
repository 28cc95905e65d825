package filter;

import android.content.Context;

/** Rise: a soft, warm, lifted light. */
public class IFRiseFilter extends IFBaseFilter {

    public IFRiseFilter(Context context) {
        super("    p = mix(pow(p, vec3(0.8)), vec3(1.0, 0.85, 0.6), 0.15);\n");
    }
}
