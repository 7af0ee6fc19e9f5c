/*
 * Stand-in for the org.json library's XML class (org.json.XML), which Android's built-in org.json
 * does not have. Only toJSONObject(String) is here, built over Android's JSONObject.
 */
package org.json;

/**
 * Turns XML text into a JSONObject: each element becomes a key of its parent; an element with only
 * text gets that text (trimmed, "" when empty) as its value; an element with attributes or child
 * elements gets an object holding the attributes, the children, and its own text under "content";
 * repeated names collect into a JSONArray. Several top-level elements all go into the returned
 * object, so two "xml" roots give an array under "xml". Values are kept as text: Android's
 * JSONObject converts them on getInt/getBoolean, and texts such as "005" keep their zeros. The
 * XML declaration, processing instructions, comments and DOCTYPE are skipped, CDATA is text, and
 * the five named entities and numeric character references are decoded. Whitespace and NUL
 * characters outside the elements (a read buffer's padding) are ignored.
 */
public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject result = new JSONObject();
        if (string == null) {
            return result;
        }
        new Parser(string).parseContent(result, null, null);
        return result;
    }

    private static final class Parser {
        private final String s;
        private int pos = 0;

        Parser(String s) {
            this.s = s;
        }

        /**
         * Reads nodes into target until the end tag named endTag (or the end of the text when
         * endTag is null). Character data goes to text, which is null at the top level.
         */
        void parseContent(JSONObject target, String endTag, StringBuilder text) throws JSONException {
            while (true) {
                if (pos >= s.length()) {
                    if (endTag != null) {
                        throw new JSONException("Unclosed tag <" + endTag + ">");
                    }
                    return;
                }
                char c = s.charAt(pos);
                if (c != '<') {
                    int end = s.indexOf('<', pos);
                    if (end < 0) {
                        end = s.length();
                    }
                    String chars = s.substring(pos, end);
                    pos = end;
                    if (text != null) {
                        text.append(decode(chars));
                    } else if (chars.replace('\u0000', ' ').trim().length() > 0) {
                        throw new JSONException("Text outside an element: " + chars.trim());
                    }
                } else if (s.startsWith("</", pos)) {
                    int close = indexOrFail(">", pos);
                    String name = s.substring(pos + 2, close).trim();
                    if (!name.equals(endTag)) {
                        throw new JSONException("Mismatched close tag </" + name + "> for <" + endTag + ">");
                    }
                    pos = close + 1;
                    return;
                } else if (s.startsWith("<!--", pos)) {
                    pos = indexOrFail("-->", pos) + 3;
                } else if (s.startsWith("<![CDATA[", pos)) {
                    int end = indexOrFail("]]>", pos);
                    if (text != null) {
                        text.append(s, pos + 9, end);
                    }
                    pos = end + 3;
                } else if (s.startsWith("<?", pos)) {
                    pos = indexOrFail("?>", pos) + 2;
                } else if (s.startsWith("<!", pos)) {
                    skipDeclaration();
                } else {
                    parseElement(target);
                }
            }
        }

        private void parseElement(JSONObject parent) throws JSONException {
            pos++;
            String name = readName();
            JSONObject object = new JSONObject();
            StringBuilder text = new StringBuilder();
            boolean empty;
            while (true) {
                skipSpace();
                if (pos >= s.length()) {
                    throw new JSONException("Unclosed tag <" + name);
                }
                char c = s.charAt(pos);
                if (c == '/') {
                    if (!s.startsWith("/>", pos)) {
                        throw new JSONException("Misshaped tag <" + name);
                    }
                    pos += 2;
                    empty = true;
                    break;
                }
                if (c == '>') {
                    pos++;
                    empty = false;
                    break;
                }
                String attribute = readName();
                skipSpace();
                expect('=');
                skipSpace();
                char quote = pos < s.length() ? s.charAt(pos) : 0;
                if (quote != '"' && quote != '\'') {
                    throw new JSONException("Unquoted value of " + attribute + " in <" + name + ">");
                }
                int end = indexOrFail(String.valueOf(quote), pos + 1);
                object.accumulate(attribute, decode(s.substring(pos + 1, end)));
                pos = end + 1;
            }
            if (!empty) {
                parseContent(object, name, text);
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                parent.accumulate(name, content);
            } else {
                if (content.length() > 0) {
                    object.accumulate("content", content);
                }
                parent.accumulate(name, object);
            }
        }

        /**
         * Skips a DOCTYPE or other declaration, including an internal subset in brackets.
         */
        private void skipDeclaration() throws JSONException {
            int depth = 0;
            for (int i = pos + 2; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '[') {
                    depth++;
                } else if (c == ']') {
                    depth--;
                } else if (c == '>' && depth <= 0) {
                    pos = i + 1;
                    return;
                }
            }
            throw new JSONException("Unclosed declaration");
        }

        private String readName() throws JSONException {
            int start = pos;
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (Character.isWhitespace(c) || c == '/' || c == '>' || c == '=' || c == '<') {
                    break;
                }
                pos++;
            }
            if (pos == start) {
                throw new JSONException("Missing name at " + start);
            }
            return s.substring(start, pos);
        }

        private void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private void expect(char c) throws JSONException {
            if (pos >= s.length() || s.charAt(pos) != c) {
                throw new JSONException("Expected '" + c + "' at " + pos);
            }
            pos++;
        }

        private int indexOrFail(String token, int from) throws JSONException {
            int i = s.indexOf(token, from);
            if (i < 0) {
                throw new JSONException("Missing '" + token + "'");
            }
            return i;
        }

        private static String decode(String raw) throws JSONException {
            if (raw.indexOf('&') < 0) {
                return raw;
            }
            StringBuilder sb = new StringBuilder(raw.length());
            int i = 0;
            while (i < raw.length()) {
                char c = raw.charAt(i);
                if (c != '&') {
                    sb.append(c);
                    i++;
                    continue;
                }
                int semi = raw.indexOf(';', i);
                if (semi < 0) {
                    throw new JSONException("Missing ';' in entity " + raw.substring(i));
                }
                String entity = raw.substring(i + 1, semi);
                if (entity.equals("amp")) {
                    sb.append('&');
                } else if (entity.equals("lt")) {
                    sb.append('<');
                } else if (entity.equals("gt")) {
                    sb.append('>');
                } else if (entity.equals("quot")) {
                    sb.append('"');
                } else if (entity.equals("apos")) {
                    sb.append('\'');
                } else if (entity.startsWith("#x") || entity.startsWith("#X")) {
                    sb.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
                } else if (entity.startsWith("#")) {
                    sb.appendCodePoint(Integer.parseInt(entity.substring(1)));
                } else {
                    sb.append('&').append(entity).append(';');
                }
                i = semi + 1;
            }
            return sb.toString();
        }
    }
}
