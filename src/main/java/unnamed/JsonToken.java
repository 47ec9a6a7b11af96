/*
 * Kinds of item in a JSON stream: array and object bounds, names, value types and end of document.
 */
package unnamed;

public enum JsonToken {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT;

    private JsonToken() {
    }
}
