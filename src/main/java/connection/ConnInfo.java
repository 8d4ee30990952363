package connection;

/**
 * Where a connection manager sends its requests: the server's host ("host:port") and, when the
 * app may use an internal server, that one's host too.
 */
public class ConnInfo {

    /** Host and port of the server, without scheme. */
    public String host;

    /** Host and port of the internal server; null when there is none (the server above is used). */
    public String internalHost;
}
