package i0.a;

public final class a {
  public static final Tree[] TREE_ARRAY_EMPTY = new Tree[0];
  public static volatile Tree[] forestAsArray;
  public static final Tree TREE_OF_SOULS;

  static {
    // Starts as the empty shared array, so TREE_OF_SOULS forwards to nothing until forestAsArray is replaced.
    forestAsArray = TREE_ARRAY_EMPTY;
    // Forwards each call to every entry of forestAsArray.
    TREE_OF_SOULS = new Tree() {
      @Override public void w(String message, Object... args) {
        // The volatile field is read once per call, so swapping forestAsArray mid-loop only affects later
        // calls.
        for (Tree tree : a.forestAsArray) {
          tree.w(message, args);
        }
      }
    };
  }

  public static abstract class Tree {
    public Tree() {
    }

    /** Log a warning with optional format args. */
    public abstract void w(String message, Object... args);
  }

}
