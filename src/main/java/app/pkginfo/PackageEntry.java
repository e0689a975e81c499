/*
 * Pairs a package name with its PackageInfo; both fields are final and set only in the
 * constructor.
 */
package app.pkginfo;

import android.content.pm.PackageInfo;

public class PackageEntry {

	public final String packageName;
	public final PackageInfo packageInfo;

	public PackageEntry(String name, PackageInfo info) {
		packageName = name;
		packageInfo = info;
	}
}
