/*
 * Mutes saturation and contrast by 10%, warms the colour and lifts it by 0.05.
 */
package filter;

import android.content.Context;

/** Valencia: a faded warm tone. */
public class IFValenciaFilter extends IFBaseFilter {

    public IFValenciaFilter(Context context) {
        super("    p = contrast(sat(p, 0.9), 0.9) * vec3(1.08, 1.0, 0.92) + 0.05;\n");
    }
}
