package result

import android.net.Uri

/**
 * What one photo work hands to the next: the image's uri (null when the source gave none).
 */
class WorkResult(val uri: Uri?)
