/*
 * Groups five public int fields for count, offset, length and index bounds.
 */
package app.stats;

public class PageStats {
    public int count;
    public int offset;
    public int length;
    public int startIndex;
    public int endIndex;
}
