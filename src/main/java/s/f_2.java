package s;

/** A type that FontUtil's abstract operations take. */
public interface f_2 {
}
