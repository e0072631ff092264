package c0.z;

/**
 * Subclasses return a long. LongTimeMark returns the time elapsed since its mark, encoded as built there.
 */
public abstract class d {
    public abstract long a();
}
