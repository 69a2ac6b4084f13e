package common.function;

/**
 * Receives a bitmap once it is drawn.
 */
public interface BitmapCallback<T> {
    void execute(T bitmap);
}
