// Embossed icon: edges facing light_dir get lighter, the others darker, with a drop shadow
// cast away from the light.
/*#include "agsl/icon_common.glsl"*/
uniform int use_icon_color;
uniform float3 icon_color_hsv;
uniform float embo_strength;
uniform float shadow_strength;
uniform float sobel_stride;
uniform float2 light_dir;

half4 main(float2 p) {
    half4 fg = sampleOriginal(p);
    half4 bg = sampleBack(p);
    if (use_icon_color != 0) {
        if (back_colorize != 0) {
            bg = colorize(bg, icon_color_hsv);
        } else {
            fg = colorize(fg, icon_color_hsv);
        }
    }
    float shade = -dot(alphaSlope(p, sobel_stride), light_dir) * embo_strength;
    fg.rgb = clamp(fg.rgb + half(shade) * fg.a, 0.0, fg.a);
    half shadowAlpha = sampleOriginal(p + light_dir * max(sobel_stride, 1.0)).a * half(shadow_strength);
    half4 shadow = half4(0.0, 0.0, 0.0, shadowAlpha);
    return over(fg, over(shadow, bg)) * maskAlpha(p);
}
