/*
 * Holds one key and value pair as public, mutable String fields.
 */
package app.stats;

public class NameValuePair2 {
    public String key;
    public String value;
}
