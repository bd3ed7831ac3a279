/*
 * Parses property strings into small expression trees and evaluates them against TemplateManager.
 * Text that starts with a reserved word becomes a Proc, whose parenthesized, comma-separated
 * arguments are parsed the same way; any other text becomes a Value leaf. Callers ask the root
 * node for a boolean, string, color or integer, and each node either answers or throws. For
 * example, if(overriden(a),#FF000000,value(b)) gives black when a exists and the color named b
 * otherwise.
 */
package com.samsung.android.themedesigner.view;

import android.graphics.Color;

import com.samsung.android.themedesigner.theme.TemplateManager;

import java.util.ArrayList;

class ParamParser {
    /**
     * Each word is matched with startsWith, so any text that begins with one of them, such as a
     * plain name starting with "not", is parsed as a call.
     */
    static String[] reserved = { "if", "and", "overriden", "or", "eq", "value", "not" };

    public ParamParser() {}

    /**
     * On a match, the rest of the line, which is expected to start with "(", is split into
     * arguments. Returns null when no reserved word starts the line.
     */
    public static ParamParser.Proc checkStartWithReserved(String line) {
        for (int i = 0; i < ParamParser.reserved.length; ++i) {
            String prefix = ParamParser.reserved[i];
            if (line.startsWith(prefix)) {
                ParamParser.Proc proc = new ParamParser.Proc(ParamParser.reserved[i]);
                proc.checkParams(line.substring(ParamParser.reserved[i].length()));
                return proc;
            }
        }
        return null;
    }

    public static Evaluatable parse(String text) {
        ParamParser.Proc proc = ParamParser.checkStartWithReserved(text);
        if (proc != null) {
            return proc;
        } else {
            return new Value(text);
        }
    }

    static public interface Evaluatable {
        public boolean getBoolean() throws Exception;
        public String getString() throws Exception;
        public Integer getColor() throws Exception;
        public Integer getInt() throws Exception;
    }

    static public class Value implements ParamParser.Evaluatable {
        String nullColor = "#empty";
        String nullString = "null";
        String val;

        public Value(String v) {
            val = v;
        }

        public boolean getBoolean() throws Exception {
            throw new Exception("Value: " + val + ", op: getBoolean, reason: Not Implemented.");
        }

        /**
         * "#empty" means no color. Other strings starting with "#" go to Color.parseColor, and any
         * other text is a name looked up in TemplateManager.
         */
        public Integer getColor() {
            if (nullColor.equals(val)) {
                return null;
            }

            if (val.startsWith("#")) {
                return Color.parseColor(val);
            }

            return TemplateManager.getInstance().getColor(val);
        }

        /**
         * The text "null" gives null; anything else goes to Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        public Integer getInt() {
            if (nullString.equals(val)) {
                return null;
            }

            return Integer.parseInt(val);
        }

        public String getString() {
            return val;
        }
    }

    static public class Proc implements ParamParser.Evaluatable {
        String name;
        ArrayList<ParamParser.Evaluatable> params = new ArrayList();

        public Proc(String n) { this.name = n;
        }

        private void handParamString(String pv) {
            ParamParser.Proc proc = ParamParser.checkStartWithReserved(pv);
            if (proc == null) {
                params.add(new Value(pv));
            } else {
                params.add(proc);
            }
        }

        /**
         * Scans with a depth counter that starts at 0. The first "(" sets depth to 1, commas at
         * depth 1 end an argument, and the ")" that closes depth 1 ends the last argument and
         * stops, ignoring any text after it. For "(a,f(b,c))" this gives "a" and "f(b,c)", and
         * "()" gives one empty Value. Arguments are not trimmed, and without a closing parenthesis
         * the final argument is not added.
         */
        public void checkParams(String paramLine) {
            int depth = 0;
            // Begins just past the opening parenthesis at index 0.
            int start = 1;
            int i = 0;
            while (i < paramLine.length()) {
                if (paramLine.charAt(i) == '(') {
                    depth++;
                } else if (paramLine.charAt(i) == ')') {
                    if (depth == 1) {
                        handParamString(paramLine.substring(start, i));
                        return;
                    }
                    depth--;
                } else if (paramLine.charAt(i) == ',' && depth == 1) {
                    handParamString(paramLine.substring(start, i));
                    start = i+1;
                }
                i++;
            }
        }

        /**
         * and and or evaluate the second argument only when they need it. overriden asks
         * TemplateManager whether the named entry exists, and eq compares two integers. if throws,
         * and any other name, such as value, returns false.
         */
        public boolean getBoolean() throws Exception {
            if (name.equals("if")) {
                throw new Exception("Proc: " + name + ", op: getBoolean, reason: Not supported opreation.");
            } else if (name.equals("and")) {
                return params.get(0).getBoolean() && params.get(1).getBoolean();
            } else if (name.equals("or")) {
                return params.get(0).getBoolean() || params.get(1).getBoolean();
            } else if (name.equals("overriden")) {
                return TemplateManager.getInstance().isExisted(params.get(0).getString());
            } else if (name.equals("not")) {
                return !params.get(0).getBoolean();
            } else if (name.equals("eq")) {
                return params.get(0).getInt().intValue() == params.get(1).getInt().intValue();
            }

            return false;
        }

        public String getString() throws Exception {
            throw new Exception("Proc: " + name + ", op: getString, reason: Not supported opreation.");
        }

        /**
         * if evaluates its first argument as a condition and returns the color of the second or
         * third argument. value looks the name up and throws when TemplateManager has no color for
         * it. Other names throw.
         */
        public Integer getColor() throws Exception {
            if (name.equals("if")) {
                boolean b = params.get(0).getBoolean();
                return params.get(b ? 1 : 2).getColor();
            } else if (name.equals("value")) {
                    Integer i = TemplateManager.getInstance().getColor(params.get(0).getString());
                    if (i == null) {
                        throw new Exception("Proc: " + name + ", op: getColor, reason: UID " + params.get(0).getString() + " is not existed.");
                    }
                    return i;
                } else {
                    throw new Exception("Proc: " + name + ", op: getColor, reason: Not supported opreation.");
                }
        }

        /**
         * Same as getColor, but value reads integers through TemplateManager.getInteger.
         */
        public Integer getInt() throws Exception {
            if (name.equals("if")) {
                boolean b = params.get(0).getBoolean();
                return params.get(b ? 1 : 2).getInt();
            } else if (name.equals("value")) {
                    Integer i = TemplateManager.getInstance().getInteger(params.get(0).getString());
                    if (i == null) {
                        throw new Exception("Proc: " + name + ", op: getInt, reason: UID " + params.get(0).getString() + "  not existed.");
                    }
                    return i;
                } else {
                    throw new Exception("Proc: " + name + ", op: getInt, reason: Not supported opreation.");
                }
        }
    }
}
