/*
 * Holds one command of path data in public, mutable fields; the tests show FontUtil.parsePathData
 * returning arrays of these.
 */
package app.util;

/** One node of path data: a command letter and its values. */
public class PathDataNode {
    public char type;
    public float[] params;

    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** A copy that shares no array with the original. */
    public PathDataNode(PathDataNode other) {
        // Cloning params means changing the copy's values leaves the original's alone; a null
        // params array makes this throw NullPointerException.
        this(other.type, other.params.clone());
    }
}
