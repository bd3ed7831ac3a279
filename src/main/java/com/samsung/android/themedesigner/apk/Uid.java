/*
 * Serializable with final fields, so an entry keeps its strings when it is serialized as a whole.
 * getType maps the stored valueType string to the enum on every call rather than storing the
 * result.
 */
package com.samsung.android.themedesigner.apk;

import java.io.Serializable;

/** One Uid entry of a ThemeMetadata.xml package: the template key and where its value goes. */
public class Uid implements Serializable {
    public enum Type { COLOR, BOOL, INTEGER, IMAGE, NINEPATCH, STRING }

    private final String uIdValue;
    private final String valueType;
    private final String destAttribName;
    private final String reference;

    public Uid(String uIdValue, String valueType, String destAttribName, String defaultValue, String reference,
               String imageSize, String pOption, String opacity) {
        this.uIdValue = uIdValue;
        this.valueType = valueType;
        this.destAttribName = destAttribName;
        this.reference = reference;
    }

    public String getuIdValue() {
        return uIdValue;
    }

    public String getDestAttribName() {
        return destAttribName;
    }

    public String getReference() {
        return reference;
    }

    /** ValueType "Color", "Bool", "Integer", "Image" or "NinePatch" (case ignored); STRING for any other. */
    public Type getType() {
        // The enum names are distinct, so their order does not matter here. "string" matches
        // STRING, and a null valueType matches nothing because equalsIgnoreCase(null) is false, so
        // the result is STRING.
        for (Type type : Type.values()) {
            if (type.name().equalsIgnoreCase(valueType)) return type;
        }
        return Type.STRING;
    }
}
