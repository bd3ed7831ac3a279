// Shared part of the icon shaders, pulled in by their /*#include*/ line.
// The icon image (original) is drawn at (original_x, original_y) and scaled by original_scale;
// the background (back) and the shape mask (mask) cover the whole resolution.
uniform float2 resolution;
uniform shader original;
uniform shader back;
uniform shader mask;
uniform int original_available;
uniform int back_available;
uniform int back_colorize;
uniform int mask_available;
uniform float original_x;
uniform float original_y;
uniform float original_scale;

half4 sampleOriginal(float2 p) {
    if (original_available == 0) {
        return half4(0.0);
    }
    return original.eval((p - float2(original_x, original_y)) / max(original_scale, 0.0001));
}

half4 sampleBack(float2 p) {
    if (back_available == 0) {
        return half4(0.0);
    }
    return back.eval(p);
}

half maskAlpha(float2 p) {
    if (mask_available == 0) {
        return 1.0;
    }
    return mask.eval(p).a;
}

// Premultiplied source-over.
half4 over(half4 top, half4 bottom) {
    return top + bottom * (1.0 - top.a);
}

half luminance(half3 c) {
    return dot(c, half3(0.299, 0.587, 0.114));
}

// Hue in degrees (0..360), saturation and value in 0..1, as Color.colorToHSV gives them.
half3 hsv2rgb(float3 hsv) {
    float h = fract(hsv.x / 360.0) * 6.0;
    float3 k = clamp(abs(mod(h + float3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
    return half3(hsv.z * mix(float3(1.0), k, hsv.y));
}

// Gives a premultiplied colour the hue and saturation of hsv, keeping its lightness.
half4 colorize(half4 c, float3 hsv) {
    if (c.a <= 0.0) {
        return c;
    }
    half l = luminance(c.rgb / c.a);
    return half4(hsv2rgb(float3(hsv.x, hsv.y, hsv.z * l)) * c.a, c.a);
}

// Slope of the icon's alpha, measured stride pixels apart.
float2 alphaSlope(float2 p, float stride) {
    float d = max(stride, 1.0);
    float gx = sampleOriginal(p + float2(d, 0.0)).a - sampleOriginal(p - float2(d, 0.0)).a;
    float gy = sampleOriginal(p + float2(0.0, d)).a - sampleOriginal(p - float2(0.0, d)).a;
    return float2(gx, gy);
}
