package filesystem

import okio.Sink
import okio.Source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * File operations exposed through okio sinks and sources.
 */
interface FileSystem {

    /** Deletes [file]. */
    @Throws(IOException::class)
    fun delete(file: File)

    /** Returns a [Sink] that writes to [file]. */
    @Throws(FileNotFoundException::class)
    fun sink(file: File): Sink

    /** Returns a [Source] that reads [file]. */
    @Throws(FileNotFoundException::class)
    fun source(file: File): Source

    /** Returns true if [file] exists. */
    fun exists(file: File): Boolean

    /** Deletes the contents of [file]. */
    @Throws(IOException::class)
    fun deleteContents(file: File)

    /** Renames [from] to [to]. */
    @Throws(IOException::class)
    fun rename(from: File, to: File)

    /** Returns the size of [file] in bytes. */
    fun size(file: File): Long

    /** Returns a [Sink] that appends to [file]. */
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink
}
