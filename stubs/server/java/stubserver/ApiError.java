package stubserver;

/**
 * Part of the stand-in for the app's backend (stubs/server): a refusal, answered as HTTP 200 with
 * a result other than success and the message the app shows.
 */
final class ApiError extends RuntimeException {

    final String result;

    ApiError(String message) {
        this("0", message);
    }

    ApiError(String result, String message) {
        super(message);
        this.result = result;
    }
}
