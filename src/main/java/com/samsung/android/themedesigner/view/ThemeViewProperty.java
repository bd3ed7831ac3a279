/*
 * Parses text like name:value;name:value into ordered name/value pairs. An entry without a colon
 * keeps a null value, and text after a second colon is dropped.
 */
package com.samsung.android.themedesigner.view;

public class ThemeViewProperty {
    String[][] props;

    public ThemeViewProperty(String propertyText){
        String propList[] = propertyText.split(";");
        props = new String[propList.length][2];
        int idx = 0;
        for(String p : propList){
            String[] pp = p.split(":");
            props[idx][0] = pp[0];
            if(pp.length >= 2) props[idx][1] = pp[1];
            idx++;
        }
    }

    /**
     * The first entry with a matching name wins.
     */
    public String get(String prop){
        for(String[] s : props){
            if(s[0].equals(prop))
                return s[1];
        }
        return null;
    }

    public String[][] getProp(){
        return props;
    }
}
