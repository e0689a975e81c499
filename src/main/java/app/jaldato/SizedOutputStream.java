/*
 * An output stream wrapper over a null target whose getWrittenCount throws NullPointerException.
 */
package app.jaldato;

import java.io.FilterOutputStream;

public class SizedOutputStream extends FilterOutputStream {

    public long getWrittenCount() { throw null; }

    protected SizedOutputStream() {
        super(null);
    }

}
