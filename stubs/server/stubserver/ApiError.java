// Replacement of the app's HTTP API for tests and local runs: an error reply {code, message, data:null}.
package stubserver;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
