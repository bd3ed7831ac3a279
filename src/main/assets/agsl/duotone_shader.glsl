// Duotone: dark parts take shadow_color and light parts highlight_color.
/*#include "agsl/icon_common.glsl"*/
uniform float3 shadow_color;
uniform float3 highlight_color;

half4 duotone(half4 c) {
    if (c.a <= 0.0) {
        return c;
    }
    half l = luminance(c.rgb / c.a);
    return half4(half3(mix(shadow_color, highlight_color, l)) * c.a, c.a);
}

half4 main(float2 p) {
    half4 fg = duotone(sampleOriginal(p));
    half4 bg = sampleBack(p);
    if (back_colorize != 0) {
        bg = duotone(bg);
    }
    return over(fg, bg) * maskAlpha(p);
}
