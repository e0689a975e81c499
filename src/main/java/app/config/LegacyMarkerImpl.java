/*
 * Deprecated no-op implementation of the empty LegacyMarker interface.
 */
package app.config;

@Deprecated
public class LegacyMarkerImpl implements LegacyMarker {
    // 空实现，什么也不做。
}
