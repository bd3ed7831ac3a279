// Glass icon: the icon's shape filled with glass_color (premultiplied), lit on the edges that
// face light_dir.
/*#include "agsl/icon_common.glsl"*/
uniform int use_icon_color;
uniform float3 icon_color_hsv;
uniform float4 glass_color;
uniform float3 light_color;
uniform float2 light_dir;
uniform float light_strength;
uniform float sobel_stride;

half4 main(float2 p) {
    half a = sampleOriginal(p).a;
    half4 glass = half4(glass_color) * a;
    if (use_icon_color != 0) {
        glass.rgb = hsv2rgb(icon_color_hsv) * glass.a;
    }
    half rim = half(clamp(-dot(alphaSlope(p, sobel_stride), light_dir), 0.0, 1.0) * light_strength) * a;
    half4 light = half4(half3(light_color) * rim, rim);
    return over(over(light, glass), sampleBack(p)) * maskAlpha(p);
}
