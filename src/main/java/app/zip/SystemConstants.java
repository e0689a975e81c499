/*
 * The JVM's file encoding and path separator properties, read once when the interface initializes.
 */
package app.zip;

public interface SystemConstants {

	static final String fileEncoding = System
			.getProperty("file.encoding");
	static final String fileSeparator = System
			.getProperty("file.separator");

}
