package filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * What the IF filters share: a fragment shader that changes the pixel's colour p with a few
 * helpers, grey level, saturation and contrast, and v, a vignette from 1 at the centre to 0 in the
 * corners. Each filter gives the lines that make its own look.
 */
public class IFBaseFilter extends GPUImageFilter {

    public IFBaseFilter(String look) {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "float grey(vec3 p) { return dot(p, vec3(0.299, 0.587, 0.114)); }\n"
                + "vec3 sat(vec3 p, float s) { return mix(vec3(grey(p)), p, s); }\n"
                + "vec3 contrast(vec3 p, float c) { return (p - 0.5) * c + 0.5; }\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 p = c.rgb;\n"
                + "    float v = 1.0 - distance(textureCoordinate, vec2(0.5)) * 1.414;\n"
                + look
                + "    gl_FragColor = vec4(clamp(p, 0.0, 1.0), c.a);\n"
                + "}\n");
    }
}
