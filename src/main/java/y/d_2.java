package y;

/** One node of path data: a command letter and its values. */
public class d_2 {
    public char a;
    public float[] b;

    public d_2(char a, float[] b) {
        this.a = a;
        this.b = b;
    }

    /** A copy that shares no array with the original. */
    public d_2(d_2 other) {
        this(other.a, other.b.clone());
    }
}
