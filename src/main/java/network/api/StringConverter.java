/*
 * Makes Retrofit treat bodies as plain strings. Responses are read line by line into a String,
 * whatever target type is asked for. Requests must be Strings; they are encoded as UTF-8 and sent
 * with a JSON content type.
 */
package network.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter implements Converter {
    /**
     * Holds already-encoded bytes; length is their count and there is no file name.
     */
    public static class StringBody implements TypedOutput {
        public final byte[] bytes;
        public final String contentType;

        public StringBody(byte[] bytes, String charset) {
            this.bytes = bytes;
            // For example charset "UTF-8" gives "application/json; charset=UTF-8".
            this.contentType = "application/json; charset=" + charset;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public long length() {
            return bytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(bytes);
        }

        @Override
        public String mimeType() {
            return contentType;
        }
    }

    /**
     * Decodes with the platform default charset and appends the line separator after every line,
     * so "a\r\nb" becomes "a", separator, "b", separator. The stream is not closed here.
     */
    public static String readStream(InputStream is) throws IOException{
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;

        String LS = System.getProperty("line.separator");
        while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append(LS);
        }
        return sb.toString();
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Any read failure is reported as a ConversionException.
        String text = null;
        try {
            // The type argument is never used; the result is always a String.
            text = readStream(body.in());
        } catch (Exception e) {
            throw new ConversionException(e);
        }
        return text;
    }

    @Override
    public TypedOutput toBody(Object object) {
        String charset = "UTF-8";
        try {
            // A non-String object throws ClassCastException here.
            return new StringBody(((String)object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e)  {
            // Every Java platform supports UTF-8, so this branch should not run.
            throw new AssertionError(e);
        }
    }
}
