// Basic icon: the icon over its background, optionally recoloured, cut to the mask.
/*#include "agsl/icon_common.glsl"*/
uniform int use_icon_color;
uniform vec3 icon_color_hsv;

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
    return over(fg, bg) * maskAlpha(p);
}
