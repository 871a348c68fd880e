package stubserver;

/**
 * One endpoint of the stand-in server: reads the form fields of a request and answers a JSON value
 * (usually a {@link com.google.gson.JsonObject}), or a {@link Page} of HTML, computed from the tables.
 */
public interface Endpoint {

    Object handle(HttpReq req) throws Exception;
}
