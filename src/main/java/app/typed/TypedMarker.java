package app.typed;

/**
 * 类型化标识接口
 */
public interface TypedMarker<E> {
}
