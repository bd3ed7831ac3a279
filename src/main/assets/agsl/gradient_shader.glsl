// Gradient background from gradient_color1 to gradient_color2 along gradient_direction, under an
// embossed icon.
/*#include "agsl/icon_common.glsl"*/
uniform int use_icon_color;
uniform float3 icon_color_hsv;
uniform float embo_strength;
uniform float shadow_strength;
uniform float sobel_stride;
uniform float2 light_dir;
layout(color) uniform vec4 gradient_color1;
layout(color) uniform vec4 gradient_color2;
uniform float2 gradient_direction;

half4 main(float2 p) {
    float2 dir = gradient_direction;
    if (length(dir) < 0.0001) {
        dir = float2(1.0, 0.0);
    }
    float t = clamp(dot(p / resolution - 0.5, normalize(dir)) + 0.5, 0.0, 1.0);
    half4 g = half4(mix(gradient_color1, gradient_color2, t));
    g.rgb *= g.a;
    half4 bg = back_available != 0 ? g * sampleBack(p).a : g;

    half4 fg = sampleOriginal(p);
    if (use_icon_color != 0) {
        fg = colorize(fg, icon_color_hsv);
    }
    float shade = -dot(alphaSlope(p, sobel_stride), light_dir) * embo_strength;
    fg.rgb = clamp(fg.rgb + half(shade) * fg.a, 0.0, fg.a);
    half shadowAlpha = sampleOriginal(p + light_dir * max(sobel_stride, 1.0)).a * half(shadow_strength);
    half4 shadow = half4(0.0, 0.0, 0.0, shadowAlpha);
    return over(fg, over(shadow, bg)) * maskAlpha(p);
}
