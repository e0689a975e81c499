/*
 * Deprecated marker interface with no methods; implementing it adds no behaviour.
 */
package app.config;

@Deprecated
public interface LegacyMarker {
    // 空标记接口
}
