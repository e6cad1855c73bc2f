/*
 * An IOException that also carries an HTTP response code, the request URL and the response
 * headers, for callers that need details of a failed response. The four constructors mirror
 * IOException's message and cause forms, and each one stores all three values.
 */
package okhttp3;

import java.io.IOException;

public class LuooIOException extends IOException {

    private int responseCode;

    private String url;

    private Headers headers;

    @Override
    public String toString() {
        // Prints one field per line, with the headers' own toString output after the message; a
        // null field prints as null.
        final StringBuffer sb = new StringBuffer("LuooIOException{\n");
        sb.append("responseCode=").append(responseCode);
        sb.append("\nurl=").append(url);
        sb.append("\nmessage=").append(getMessage());
        sb.append(",\nheaders=\n").append(headers);
        sb.append('}');
        return sb.toString();
    }

    /**
     * No message is passed, so getMessage() returns null and toString shows message=null.
     */
    public LuooIOException(int responseCode, String url, Headers headers) {
        this.responseCode = responseCode;
        this.url = url;
        this.headers = headers;
    }

    public LuooIOException(String message, int responseCode, String url, Headers headers) {
        super(message);
        this.responseCode = responseCode;
        this.url = url;
        this.headers = headers;
    }

    public LuooIOException(String message, Throwable cause, int responseCode, String url, Headers headers) {
        super(message, cause);
        this.responseCode = responseCode;
        this.url = url;
        this.headers = headers;
    }

    public LuooIOException(Throwable cause, int responseCode, String url, Headers headers) {
        super(cause);
        this.responseCode = responseCode;
        this.url = url;
        this.headers = headers;
    }

}
