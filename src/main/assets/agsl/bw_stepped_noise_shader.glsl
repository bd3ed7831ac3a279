// Film grain: grey by grayscale_intensity, plus noise that steps every 2x2 pixels.
/*#include "agsl/icon_common.glsl"*/
uniform float grayscale_intensity;
uniform float noise_strength;

half4 grain(half4 c, float2 p) {
    if (c.a <= 0.0) {
        return c;
    }
    half3 rgb = c.rgb / c.a;
    rgb = mix(rgb, half3(luminance(rgb)), half(grayscale_intensity));
    float n = fract(sin(dot(floor(p / 2.0), float2(12.9898, 78.233))) * 43758.5453) - 0.5;
    rgb = clamp(rgb + half(n * noise_strength), 0.0, 1.0);
    return half4(rgb * c.a, c.a);
}

half4 main(float2 p) {
    half4 fg = grain(sampleOriginal(p), p);
    half4 bg = sampleBack(p);
    if (back_colorize != 0) {
        bg = grain(bg, p);
    }
    return over(fg, bg) * maskAlpha(p);
}
